package app.search

import com.nordevio.plant_identifier_diagnosis.ui.search_plant.SearchPlantFragment
import app.results.list.SearchResultAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class CollectSearchResults(
    private val fragment: SearchPlantFragment,
    private val adapter: SearchResultAdapter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a still-running handler when the next value arrives, so only the
        // newest is applied.
        fragment.viewModel.pagingDataFlow.collectLatest(ProcessSearchInput(adapter))
    }
}
