/*
 * Yields the view itself, then, for a view group, everything the wrapped child iterator produces.
 */
package viewtree.children

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.SequenceScope

suspend fun SequenceScope<Any?>.yieldChildren(view: View) {
    yield(view)
    if (view is ViewGroup) {
        yieldAll(WrappedIterator(MultiKindIterator(view, 0)))
    }
}
