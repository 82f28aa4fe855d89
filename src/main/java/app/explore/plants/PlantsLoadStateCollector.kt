/*
 * Feeds the popular-plants view model's search results into the adapter.
 */
package app.explore.plants

import app.results.list.SearchResultAdapter
import com.nordevio.plant_identifier_diagnosis.ui.explore.popular_plants.PopularPlantsFragment
import kotlinx.coroutines.flow.collectLatest

class PlantsLoadStateCollector(
    private val fragment: PopularPlantsFragment,
    private val adapter: SearchResultAdapter
) {

    /**
     * collectLatest cancels a pending submitData when newer PagingData arrives; this call suspends
     * for as long as the flow keeps emitting.
     */
    suspend fun collectSearchResults() {
        fragment.viewModel.value.searchResults
            .collectLatest { pagingData ->
                adapter.submitData(pagingData)
            }
    }
}
