/*
 * Turns one h_2 into a sequence of its annotations, so CompositeAnnotations can flatten its
 * groups.
 */
package app.annotations

import app.annotations.b_2
import app.annotations.h_2

object ToIterableMapper : Function1<h_2, Sequence<b_2>> {
    override fun invoke(annotations: h_2): Sequence<b_2> {
        return annotations.asSequence()
    }
}
