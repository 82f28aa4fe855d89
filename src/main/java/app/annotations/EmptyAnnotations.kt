/*
 * An h_2 that holds no annotations: lookup by FqName gives null, isEmpty is true and iteration
 * yields nothing.
 */
package app.annotations

import tp.c_2
import app.annotations.b_2
import app.annotations.h_2

class EmptyAnnotations : h_2 {
    override fun a(fqName: c_2): b_2? {
        return null
    }

    override fun isEmpty(): Boolean {
        return true
    }

    override fun iterator(): Iterator<b_2> {
        return emptyList<b_2>().iterator()
    }

    override fun toString(): String {
        return "EMPTY"
    }
}
