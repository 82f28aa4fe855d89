/*
 * Follows the view model's default plant list; collectLatest cancels a still-running submitData
 * when newer PagingData arrives.
 */
package app.evvinix.search

import app.results.list.SearchResultAdapter
import com.nordevio.plant_identifier_diagnosis.ui.care_guides.care_guides_search.EvviNixSearchFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun EvviNixSearchObserveCoroutine(fragment: EvviNixSearchFragment, homeViewModel: SearchResultAdapter) {
    fragment.viewModel.defaultPlants.collectLatest {
        EvviNixSearchCollectCoroutine(it, homeViewModel)
    }
}
