/*
 * Feeds each PagingData from the view model's plantFlow to the result adapter, using the same
 * ProcessSearchInput step as CollectSearchResults.
 */
package app.search

import com.nordevio.plant_identifier_diagnosis.ui.search_plant.SearchPlantFragment
import app.results.list.SearchResultAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class PlantSearchCollector(
    private val fragment: SearchPlantFragment,
    private val adapter: SearchResultAdapter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val searchFlow = fragment.viewModel.plantFlow
        // collectLatest cancels the previous submitData as soon as newer paging data arrives, so
        // only the newest result set is presented.
        searchFlow.collectLatest(ProcessSearchInput(adapter))
    }
}
