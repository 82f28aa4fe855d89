/*
 * Gives each RecyclerView item equal left and right spacing and equal top and bottom spacing. The
 * view-type 1000 item gets no offsets at all unless hasTopSpacing is set.
 */
package app.results.list

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(
    val sideSpacing: Int,
    val verticalSpacing: Int,
    val hasTopSpacing: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val viewType = adapter.getItemViewType(position)
        val sideSpacing = sideSpacing
        val middleSpacing = verticalSpacing
        if (viewType == 1000) {
            if (hasTopSpacing)
                // For example, sideSpacing 16 and verticalSpacing 8 set left and right to 16 and
                // top and bottom to 8, so stacked items end up 16 apart.
                outRect.set(sideSpacing, middleSpacing, sideSpacing, middleSpacing)
            else
                outRect.setEmpty()
        } else
            outRect.set(sideSpacing, middleSpacing, sideSpacing, middleSpacing)
    }
}
