/*
 * Maps a view group to a fresh child iterator and other views to null.
 */
package viewtree.children

import android.view.View
import android.view.ViewGroup

object ChildrenMapper: (View) -> Any? {
    override fun invoke(view: View): Any? = (view as? ViewGroup)?.let { MultiKindIterator(it, 0) }
}
