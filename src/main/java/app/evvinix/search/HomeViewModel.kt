/*
 * Merges typed text and list drags into one event stream, splits it into searches and scrolls, and
 * combines the latest of each into uiState. searchResults asks the repository again for each new
 * search, while defaultPlants is the unfiltered list, both cached in viewModelScope. Input enters
 * only through searchHandler, which launches each event into events.
 */
package app.evvinix.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.plant.reminder.PlantRepository
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch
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
 * The care guides search: the plants shown before anything is typed, the paged results of the
 * typed name, and the query's scroll state.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
class HomeViewModel(private val repository: PlantRepository) : ViewModel() {

    /**
     * With no replay, an event sent while nothing collects is lost.
     */
    private val events = MutableSharedFlow<ScreenEvent>()

    private val searches = events.filterIsInstance<SearchEvent>().distinctUntilChanged()
        .onStart { EvviNixSearchQueryCoroutine(this) }
    /**
     * Replay 1 gives each new subscriber the last scroll, and the upstream stops 5 s after the
     * last subscriber leaves.
     */
    private val scrolls = events.filterIsInstance<ScrollEvent>().distinctUntilChanged()
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 1)
        .onStart { EvviNixSearchScrollCoroutine(this) }

    /**
     * combine emits only after both flows have emitted once. The flag is true when the typed query
     * differs from the query of the last drag: typing "rose" after dragging on "ros" gives true.
     */
    val uiState: StateFlow<EvviNixSearchState> = combine(searches, scrolls) { search, scroll -> QueryPairFactory(search, scroll) }
        .map { (search, scroll) ->
            EvviNixSearchState(search.query, scroll.currentQuery, search.query != scroll.currentQuery)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), EvviNixSearchState("", "", false))

    val defaultPlants: Flow<PagingData<PlantForSearch>> =
        (repository.searchPlantsFlow(emptyMap()) as Flow<PagingData<PlantForSearch>>).cachedIn(viewModelScope)

    /**
     * flatMapLatest cancels the previous query's paging flow once a new search arrives.
     */
    val searchResults: Flow<PagingData<PlantForSearch>> = searches
        .flatMapLatest { (repository.searchPlantsFlow(mapOf("name" to it.query)) as Flow<PagingData<PlantForSearch>>) }
        .cachedIn(viewModelScope).startingEmpty()

    /** The search screen's input: the typed text and the start of a drag of the results. */
    val searchHandler = SearchHandler()

    inner class SearchHandler {
        fun onQueryChanged(query: String) = accept(SearchEvent(query))

        // Records the query in uiState now, so the flag stays false until the text changes again.
        fun onListScrolled() = accept(ScrollEvent(uiState.value.query))
    }

    private fun accept(event: ScreenEvent) {
        viewModelScope.launch { EvviNixSearchSubmitCoroutine(events, event) }
    }
}
