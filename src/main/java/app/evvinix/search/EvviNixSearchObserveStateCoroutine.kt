package app.evvinix.search

import app.results.list.SearchResultAdapter
import com.nordevio.plant_identifier_diagnosis.ui.care_guides.care_guides_search.EvviNixSearchFragment

suspend fun EvviNixSearchObserveStateCoroutine(fragment: EvviNixSearchFragment, homeViewModel: SearchResultAdapter) {
    // Each query's paging data is presented until the next query's replaces it (cachedIn closes it
    // then), so a page is never cut off half presented, as a cancelled submitData would be.
    fragment.viewModel.searchResults.collect {
        EvviNixSearchCollectStateCoroutine(it, homeViewModel)
    }
}
