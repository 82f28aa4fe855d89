package collection

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview.CollectionView

/**
 * Asks the CollectionView for its next page once its last row is shown, one request at a time,
 * until the list is told it has ended.
 */
class LoadMoreHelper(
    private val collectionView: CollectionView,
    private val layoutManager: RecyclerView.LayoutManager,
) : RecyclerView.OnScrollListener() {
    var isLoading = false
    var canLoadMore = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val action = collectionView.loadMoreAction ?: return
        if (isLoading || !canLoadMore) return
        val count = layoutManager.itemCount
        val last = when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: -1
            else -> -1
        }
        if (count == 0 || last < count - 1) return
        isLoading = true
        (collectionView.adapter as? BaseAdapter)?.apply { submitList(items + LoadingItem) }
        action()
    }
}
