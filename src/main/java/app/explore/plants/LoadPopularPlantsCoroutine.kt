package app.explore.plants

import android.view.View
import androidx.paging.LoadState
import app.results.list.SearchResultAdapter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import viewbinding.PlantListBinding

/**
 * Collects the list's load states: the list shows, and the loading view hides, once refresh has
 * stopped loading, or earlier if the adapter already has items, so cached rows are not hidden
 * behind the spinner.
 */
class LoadPopularPlantsCoroutine(
    val adapter: SearchResultAdapter,
    val binding: PlantListBinding,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        adapter.loadStateFlow.collect { value ->
            if (value.refresh !is LoadState.Loading || adapter.itemCount != 0) {
                binding.contentList.visibility = View.VISIBLE
                binding.loadingView.visibility = View.GONE
            }
        }
    }
}
