package app.actions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.core2.IdentifyController
import app.explore.plants.ClickPlantItem
import app.explore.plants.ExploreEvent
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
 * The plants of the category chosen on the explore tab (IdentifyController.category), searched by
 * name page by page, and the detail fetch of a tapped plant.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
class ExploreCategoryViewModel(val repository: PlantRepository, val controller: IdentifyController) : ViewModel() {

    private val actions = MutableSharedFlow<SearchAction>()

    /** Every Search and Scroll action goes through here. */
    val onAction: (SearchAction) -> Unit = { action -> viewModelScope.launch { ActionCoroutine(actions, action) } }

    private val searches = actions.filterIsInstance<SearchQuery>().distinctUntilChanged()
        .onStart { clearSearch(this@ExploreCategoryViewModel) }
    private val scrolls = actions.filterIsInstance<ScrollQuery>().distinctUntilChanged()
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 1)
        .onStart { submitEmptySearch(this@ExploreCategoryViewModel) }

    val searchState: StateFlow<SearchPlantsByCategoryState> = combine(searches, scrolls, ::Pair)
        .map { (search, scroll) ->
            SearchPlantsByCategoryState(search.query, scroll.currentQuery, search.query != scroll.currentQuery)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SearchPlantsByCategoryState("", "", false))

    /** The category's plants whose name matches the query. */
    val plants: Flow<PagingData<PlantForSearch>> = searches
        .flatMapLatest {
            (repository.searchPlantsFlow(mapOf("name" to it.query, "category" to (it.category ?: ""))) as Flow<PagingData<PlantForSearch>>)
        }
        .cachedIn(viewModelScope).startingEmpty()

    /** The tapped plant's detail fetch. */
    val uiState = MutableStateFlow<ActionResult>(ExploreCategoryIdle)

    fun onEvent(event: ExploreEvent) {
        when (event) {
            is ClickPlantItem -> {
                // Loading is set before the launch so it shows while selectPlant suspends. The job
                // is cancelled when the view model is cleared.
                uiState.update { ExploreCategoryLoading }
                val s = event.plant
                viewModelScope.launch { selectPlant(s) }
            }
        }
    }
}
