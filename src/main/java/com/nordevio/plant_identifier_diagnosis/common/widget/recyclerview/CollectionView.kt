/*
 * A RecyclerView subclass that sets its own defaults when built and picks a layout manager from a
 * LayoutMode. It also hands lists to a BaseAdapter while driving a LoadMoreHelper.
 * setLoadMoreListener attaches the helper. submitList delivers each page and updates the helper's
 * loading and can-load-more flags. reloadAdapter marks the helper as loading and then resubmits
 * the items.
 */
package com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import collection.BaseAdapter
import collection.LayoutMode
import collection.LoadMoreHelper
import collection.LoadingItem
import collection.SnapType

class CollectionView(ctx: Context, attrs: AttributeSet?) : RecyclerView(ctx, attrs) {

    companion object {
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun CollectionView.applyLayoutMode(mode: LayoutMode = LayoutMode.VERTICAL) {
            reverseLayout = false
            layoutManager = when (mode) {
                LayoutMode.VERTICAL -> LinearLayoutManager(context, RecyclerView.VERTICAL, reverseLayout)
                LayoutMode.HORIZONTAL -> LinearLayoutManager(context, RecyclerView.HORIZONTAL, reverseLayout)
                LayoutMode.VERTICAL_GRID -> GridLayoutManager(context, 1, RecyclerView.VERTICAL, reverseLayout)
                LayoutMode.HORIZONTAL_GRID -> GridLayoutManager(
                    context,
                    1,
                    RecyclerView.HORIZONTAL,
                    reverseLayout
                )

                LayoutMode.VERTICAL_STAGGER -> StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
                LayoutMode.HORIZONTAL_STAGGER -> StaggeredGridLayoutManager(1, RecyclerView.HORIZONTAL)
            }
        }
    }

    /**
     * This is null when no adapter is set or the adapter is not a BaseAdapter, and then the
     * adapter calls below do nothing.
     */
    private val baseAdapter: BaseAdapter?
        get() = adapter as? BaseAdapter

    /**
     * This runs before the reverseLayout initializer below, which is harmless because
     * applyLayoutMode only writes false to it. The view starts with a vertical linear layout.
     */
    init {
        overScrollMode = OVER_SCROLL_NEVER
        clipToPadding = false
        applyLayoutMode()
        setHasFixedSize(true)
        itemAnimator = DefaultItemAnimator()
        setItemViewCacheSize(50)
    }

    /**
     * Marks the helper as loading, then submits a new list copied from the adapter's items.
     */
    fun reloadAdapter() {
        loadMoreHelper?.isLoading = true
        baseAdapter?.apply { submitList(items.toList()) }
    }

    // Removes a trailing loading item before the new list is submitted.
    fun submitList(list: List<Any?>, isEnd: Boolean) {
        baseAdapter?.apply {
            val currentList = differ.currentList
            if (currentList.lastOrNull() is LoadingItem) {
                submitList(currentList.dropLast(1))
            }
        }
        // For example, isEnd = true sets canLoadMore to false. isLoading is cleared either way.
        loadMoreHelper?.canLoadMore = !isEnd
        loadMoreHelper?.isLoading = false
        baseAdapter?.submitList(list)
    }

    private var loadMoreHelper: LoadMoreHelper? = null
    var loadMoreAction: (() -> Unit)? = null
        private set
    fun setLoadMoreListener(action: (() -> Unit)?) {
        loadMoreAction = action
        // The helper is built from the layout manager present at this call, so set the layout mode
        // first. A null layoutManager throws here.
        loadMoreHelper = LoadMoreHelper(this, layoutManager!!)
        addOnScrollListener(loadMoreHelper!!)
    }

    private var onSubmitAction: ((List<Any>) -> Unit)? = null

    fun setOnSubmitAction(action: ((List<Any>) -> Unit)) {
        onSubmitAction = action
    }

    var snapHelper: SnapHelper? = null
        private set

    fun setSnapHelper(snapType: SnapType) {
        snapHelper?.attachToRecyclerView(null)
        snapHelper = when (snapType) {
            SnapType.LINEAR -> LinearSnapHelper()
            SnapType.PAGER -> PagerSnapHelper()
        }
        // An earlier helper is detached first: attaching throws IllegalStateException if the view
        // already has a fling listener, which an earlier helper sets.
        snapHelper?.attachToRecyclerView(this)
    }

    var reverseLayout = false

}
