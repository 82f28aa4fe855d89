/*
 * Wraps a delegate h_2 and hides every annotation whose FqName fails predicate e_2. The lookups Q
 * and a check the predicate before they ask the delegate, while isEmpty and iterator walk the
 * delegate's annotations and test each one's name.
 */
package app.annotations

import app.refiner.e_2
import tp.c_2
import app.annotations.b_2
import app.annotations.h_2

class FilteredAnnotations : h_2 {
    val delegate: h_2
    val predicate: e_2

    constructor(delegate: h_2, predicate: e_2) {
        this.delegate = delegate
        this.predicate = predicate
    }

    override fun Q(fqName: c_2): Boolean {
        // The predicate's result is cast to Boolean, so a non-Boolean result throws
        // ClassCastException.
        return if (predicate.invoke(fqName) as Boolean) this.delegate.Q(fqName) else false
    }

    override fun a(fqName: c_2): b_2? {
        return if (predicate.invoke(fqName) as Boolean) this.delegate.a(fqName) else null
    }

    override fun isEmpty(): Boolean {
        // True only when no annotation's FqName passes the predicate
        return delegate.none {
            val fqName = it.b()
            fqName != null && predicate.invoke(fqName) as Boolean
        }
    }

    override fun iterator(): Iterator<b_2> {
        // Builds a full filtered copy up front, so the returned iterator does not reflect later
        // changes to the delegate.
        val result = arrayListOf<b_2>()
        for (annotation in this.delegate) {
            // Annotations with no FqName are dropped, just as isEmpty ignores them.
            val fqName = annotation.b() ?: continue
            if (predicate.invoke(fqName) as Boolean) {
                result.add(annotation)
            }
        }
        return result.iterator()
    }
}
