package snap

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the mode carousel's nearest item to the centre.
 */
class ModeSnapHelper : LinearSnapHelper() {
    /** The centred item; with checkEdgeOfList false an empty list has none. */
    fun findSnapView(layoutManager: RecyclerView.LayoutManager, checkEdgeOfList: Boolean): View? {
        if (!checkEdgeOfList && layoutManager.itemCount == 0) return null
        return findSnapView(layoutManager)
    }
}
