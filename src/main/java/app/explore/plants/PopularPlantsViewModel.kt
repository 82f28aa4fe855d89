package app.explore.plants

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.plant.reminder.PlantRepository
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The popular plants, page by page, and the detail fetch of a tapped one. */
@Suppress("UNCHECKED_CAST")
class PopularPlantsViewModel(val repository: PlantRepository) : ViewModel() {

    val searchResults: Flow<PagingData<PlantForSearch>> =
        (repository.searchPlantsFlow(emptyMap()) as Flow<PagingData<PlantForSearch>>).cachedIn(viewModelScope)

    val plantState = MutableStateFlow<PlantUiState>(PlantUiIdle)

    fun onEvent(event: ExploreEvent) {
        when (event) {
            is ClickPlantItem -> {
                // Loading is set before the launch so it shows while the fetch suspends.
                plantState.update { PlantUiLoading }
                val s = event.plant
                viewModelScope.launch { selectPlant(s) }
            }
        }
    }

    suspend fun selectPlant(search: PlantForSearch) = SelectPlantCoroutine(this, search, null)(viewModelScope)
}
