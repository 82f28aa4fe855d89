package app.search

import com.nordevio.plant_identifier_diagnosis.ui.search_plant.SearchPlantFragment
import app.results.list.SearchResultAdapter
import kotlinx.coroutines.CoroutineScope

class CollectSearchResults(
    private val fragment: SearchPlantFragment,
    private val adapter: SearchResultAdapter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each query's paging data is presented until the next query's replaces it (cachedIn closes
        // it then), so a page is never cut off half presented, as a cancelled submitData would be.
        fragment.viewModel.pagingDataFlow.collect(ProcessSearchInput(adapter))
    }
}
