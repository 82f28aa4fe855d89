/*
 * Hands each PagingData of search results to the adapter. Both CollectSearchResults and
 * PlantSearchCollector use it as their collector, so a change here affects both collection paths.
 */
package app.search

import app.results.list.SearchResultAdapter
import androidx.paging.PagingData
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch

class ProcessSearchInput(
    private val adapter: SearchResultAdapter
) : suspend (PagingData<PlantForSearch>) -> Unit {
    override suspend fun invoke(pagingData: PagingData<PlantForSearch>) {
        // Each emitted value goes straight to adapter.submitData, without filtering.
        adapter.submitData(pagingData)
    }
}
