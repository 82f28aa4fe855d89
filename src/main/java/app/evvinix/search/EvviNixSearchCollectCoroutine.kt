/*
 * Passes one PagingData snapshot of plant results to the adapter; submitData suspends while that
 * snapshot is being presented.
 */
package app.evvinix.search

import app.results.list.SearchResultAdapter
import androidx.paging.PagingData
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch

suspend fun EvviNixSearchCollectCoroutine(listState: PagingData<PlantForSearch>, homeViewModel: SearchResultAdapter) {
    homeViewModel.submitData(listState)
}
