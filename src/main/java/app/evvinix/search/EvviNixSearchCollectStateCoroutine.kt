/*
 * Called for each searchResults value; passes that PagingData to the adapter, where submitData
 * suspends while it is presented.
 */
package app.evvinix.search

import app.results.list.SearchResultAdapter
import androidx.paging.PagingData
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch

suspend fun EvviNixSearchCollectStateCoroutine(product: PagingData<PlantForSearch>, homeViewModel: SearchResultAdapter) {
    homeViewModel.submitData(product)
}
