package app.evvinix.search

import app.results.list.SearchResultAdapter
import com.nordevio.plant_identifier_diagnosis.ui.care_guides.care_guides_search.EvviNixSearchFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun EvviNixSearchObserveStateCoroutine(fragment: EvviNixSearchFragment, homeViewModel: SearchResultAdapter) {
    // collectLatest cancels an in-flight collectItem when products emits again, so a stale list is
    // not awaited.
    fragment.viewModel.searchResults.collectLatest {
        EvviNixSearchCollectStateCoroutine(it, homeViewModel)
    }
}
