package collection

import androidx.recyclerview.widget.RecyclerView

/**
 * The scroll listener that CollectionView attaches for paged lists: it holds whether a page is loading and whether
 * more pages exist.
 */
class LoadMoreHelper(
    val recyclerView: RecyclerView,
    val layoutManager: RecyclerView.LayoutManager
) : RecyclerView.OnScrollListener() {
    var isLoading = false
    var canLoadMore = true
}
