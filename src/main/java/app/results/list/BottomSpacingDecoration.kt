/*
 * Adds bottom spacing under each RecyclerView item. The item whose view type is 1000 gets that
 * spacing only when hasTopSpacing is set.
 */
package app.results.list

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BottomSpacingDecoration(
    val spacing: Int,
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
        // Views with no adapter position, such as those being removed, keep the default offsets.
        if (position == RecyclerView.NO_POSITION) return
        val viewType = adapter.getItemViewType(position)
        val spacing = spacing
        if (viewType == 1000) {
            if (hasTopSpacing)
                outRect.bottom = spacing
            else
                outRect.bottom = 0
        } else
            outRect.bottom = spacing
    }
}
