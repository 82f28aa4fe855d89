package app.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.plant.reminder.PlantRepository
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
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
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import paging.startingEmpty

/**
 * The search screen's state: the default plants, the paged results of the typed query, the
 * query's scroll state, and the detail fetch of a tapped plant.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
class SearchPlantViewModel(val plantRepository: PlantRepository) : ViewModel() {

    private val actions = MutableSharedFlow<SearchAction>()

    /** Every Search and Scroll action goes through here. */
    val searchInput: (SearchAction) -> Unit = { action ->
        viewModelScope.launch { SearchStateReset(actions, action)(this) }
    }

    private val searches = actions.filterIsInstance<SearchQuery>().distinctUntilChanged()
        .onStart { EmptySearchEmitter()(this) }
    private val scrolls = actions.filterIsInstance<ScrollQuery>().distinctUntilChanged()
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 1)
        .onStart { EmptyQueryEmitter()(this) }

    val uiState: StateFlow<SearchPlantState> = combine(searches, scrolls, searchPlantStateFactory)
        .map { (search, scroll) ->
            SearchPlantState(search.query, scroll.currentQuery, search.query != scroll.currentQuery)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SearchPlantState("", "", false))

    /** The query typed so far. */
    val query: Flow<String> = uiState.map { it.query }.distinctUntilChanged()

    /** The plants shown before anything is typed. */
    val plantFlow: Flow<PagingData<PlantForSearch>> =
        (plantRepository.searchPlantsFlow(emptyMap()) as Flow<PagingData<PlantForSearch>>).cachedIn(viewModelScope)

    /** The results of the typed query, page by page. */
    val pagingDataFlow: Flow<PagingData<PlantForSearch>> = searches
        .flatMapLatest { (plantRepository.searchPlantsFlow(mapOf("name" to it.query)) as Flow<PagingData<PlantForSearch>>) }
        .cachedIn(viewModelScope).startingEmpty()

    val state = MutableStateFlow<SearchState>(SearchState.Idle)

    /** The tapped plant's detail, once fetched; null while there is none. */
    val plantDetailState = MutableStateFlow<PlantDetailsState?>(null)

    fun onEvent(event: SearchPlantEvent) {
        when (event) {
            is ClearQueryEvent -> {
                state.update { SearchState.Idle }
                plantDetailState.update { null }
            }
            is ClickPlantItem -> {
                // Loading is shown before the fetch starts; it is cancelled with the view model.
                state.update { SearchState.PlantLoading }
                viewModelScope.launch { search(event.plant) }
            }
        }
    }

    suspend fun search(plant: PlantForSearch) {
        PlantDetailsLoader(this, plant)(viewModelScope)
        state.update { SearchState.Idle }
    }
}
