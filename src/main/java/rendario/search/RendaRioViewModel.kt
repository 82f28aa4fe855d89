package rendario.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.plant.reminder.DiseaseListFetcher
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import paging.startingEmpty

/**
 * The common diseases: the default list, the paged results of the typed name, and the query's
 * scroll state.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
class RendaRioViewModel(private val fetcher: DiseaseListFetcher) : ViewModel() {

    private val actions = MutableSharedFlow<SearchAction>()

    /** Every Search and Scroll action goes through here. */
    val searchController: (SearchAction) -> Unit = { action ->
        viewModelScope.launch { SearchCollectorJob(actions, action)(this) }
    }

    private val searches = actions.filterIsInstance<Search>().distinctUntilChanged()
        .onStart { SearchLoader()(this) }
    private val scrolls = actions.filterIsInstance<Scroll>().distinctUntilChanged()
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 1)
        .onStart { ScrollLoader()(this) }

    /** The query typed so far and whether its results were scrolled. */
    val query: StateFlow<RendaRioState> = combine(searches, scrolls) { search, scroll -> RendaRioPairConstructor(search, scroll) }
        .map { (search, scroll) ->
            RendaRioState(search.query, scroll.currentQuery, search.query != scroll.currentQuery)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), RendaRioState("", "", false))

    /** The diseases shown before anything is typed. */
    val pages: Flow<PagingData<CommonDisease>> =
        (fetcher.diseasesFlow(emptyMap()) as Flow<PagingData<CommonDisease>>).cachedIn(viewModelScope)

    /** The diseases whose names match the typed text. */
    val results: Flow<PagingData<CommonDisease>> = searches
        .flatMapLatest { (fetcher.diseasesFlow(mapOf("name" to it.query)) as Flow<PagingData<CommonDisease>>) }
        .cachedIn(viewModelScope).startingEmpty()
}
