/*
 * A RecyclerView layout manager that pads its RecyclerView so the first and last items can scroll
 * to the middle. onAttachedToWindow keeps the RecyclerView in a field, and the padding calls
 * depend on it. onLayoutChildren measures item 0 ahead of the first layout.
 * measureChildWithMargins then turns the size of the first or last item into start/end or
 * top/bottom padding, depending on orientation and reverseLayout.
 */
package com.nordevio.plant_identifier_diagnosis.ui.camera

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class CenterLinearLayoutManager : LinearLayoutManager {

    /**
     * Four-argument constructor used for XML inflation; orientation and reverseLayout come from
     * the attributes.
     */
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)


    /**
     * Only set in onAttachedToWindow; measuring runs before attach would throw
     * UninitializedPropertyAccessException here.
     */
    lateinit var recyclerView: RecyclerView

    override fun onAttachedToWindow(view: RecyclerView) {
        recyclerView = view
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Measure the first item up front so the centering padding is known before layout
        if (childCount == 0 && state.itemCount > 0) {
            // Measuring runs measureChildWithMargins, which sets the padding. The view is recycled at once so the normal
            // layout pass can reuse it.
            recycler.getViewForPosition(0).run {
                // Position 0 passes the first-or-last check below, so this call sets the padding
                // before super lays out any child.
                measureChildWithMargins(this, 0, 0)
                recycler.recycleView(this)
            }
        }
        super.onLayoutChildren(recycler, state)
    }

    // Pads the RecyclerView so that the first and last items can be scrolled to the center
    override fun measureChildWithMargins(view: View, widthUsed: Int, heightUsed: Int) {
        // Read before measuring, so the check below can decide whether this view affects the
        // padding.
        val position = (view.layoutParams as RecyclerView.LayoutParams).absoluteAdapterPosition
        super.measureChildWithMargins(view, widthUsed, heightUsed)

        // Middle items are measured only, and the padding is left as it is.
        if (position != 0 && position != itemCount - 1) {
            return
        }
        when (orientation) {
            HORIZONTAL -> {
                // Half the space left beside the item, clamped at 0. For example, width 1080 and
                // item width 300 give (1080 - 300) / 2 = 390; an item wider than the list gives 0.
                val paddingSize =
                    (((width.toFloat() - view.measuredWidth.toFloat()) / 2f).takeIf { it >= 0 } ?: 0f).toInt()
                if (!reverseLayout) {
                    if (position == 0) {

                        // The first item gets less than the full half-space on both sides: 390 -
                        // 300 / 2.5 = 270 in the example.
                        recyclerView.setPaddingRelative(
                            (paddingSize - view.measuredWidth / 2.5).toInt(),
                            recyclerView.paddingTop,
                            (paddingSize - view.measuredWidth / 2.5).toInt(),
                            recyclerView.paddingBottom

                        )
                    }
                    if (position == itemCount - 1) {


                        // The last item gets the full half-space. With a single item, position 0
                        // is also itemCount - 1, so this block runs second and 390 wins over 270.
                        recyclerView.setPaddingRelative(
                            paddingSize,
                            recyclerView.paddingTop,
                            paddingSize,
                            recyclerView.paddingBottom
                        )


                    }
                } else {
                    // Reversed horizontal lists use the same values as the non-reversed branch.
                    if (position == 0) {
                        recyclerView.setPaddingRelative(
                            (paddingSize - view.measuredWidth / 2.5).toInt(),
                            recyclerView.paddingTop,
                            (paddingSize - view.measuredWidth / 2.5).toInt(),
                            recyclerView.paddingBottom
                        )
                    }
                    if (position == itemCount - 1) {
                        recyclerView.setPaddingRelative(
                            paddingSize,
                            recyclerView.paddingTop,
                            paddingSize,
                            recyclerView.paddingBottom
                        )
                    }
                }
            }
            VERTICAL -> {
                // Same clamp as the horizontal branch, using the list height and the item height.
                val paddingSize =
                    (((height.toFloat() - view.measuredHeight.toFloat()) / 2f).takeIf { it >= 0 }
                        ?: 0f).toInt()
                if (!reverseLayout) {
                    if (position == 0) {
                        // Only the top padding changes. The start, end and bottom values are read
                        // back from the view and kept.
                        recyclerView.setPaddingRelative(
                            recyclerView.paddingStart,
                            paddingSize,
                            recyclerView.paddingEnd,
                            recyclerView.paddingBottom
                        )
                    }
                    if (position == itemCount - 1) {
                        recyclerView.setPaddingRelative(
                            recyclerView.paddingStart,
                            recyclerView.paddingTop,
                            recyclerView.paddingEnd,
                            paddingSize
                        )
                    }
                } else {
                    // When reversed, position 0 is laid out from the bottom, so its padding goes
                    // to the bottom edge.
                    if (position == 0) {
                        recyclerView.setPaddingRelative(
                            recyclerView.paddingStart,
                            recyclerView.paddingTop,
                            recyclerView.paddingEnd,
                            paddingSize
                        )
                    }
                    // When reversed, the last item sits at the top, so it sets the top padding.
                    if (position == itemCount - 1) {
                        recyclerView.setPaddingRelative(
                            recyclerView.paddingStart,
                            paddingSize,
                            recyclerView.paddingEnd,
                            recyclerView.paddingBottom
                        )
                    }
                }
            }
        }

    }


    /**
     * Constructor for code use, passing orientation and reverseLayout straight to
     * LinearLayoutManager.
     */
    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )
}
