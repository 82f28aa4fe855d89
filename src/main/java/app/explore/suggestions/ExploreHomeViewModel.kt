/*
 * Loads a first page of suggested plants when the view model is created and publishes the outcome
 * through a StateFlow, then fetches each suggested plant's details concurrently into plants. The
 * state moves from SuggestionsIdle to either SuggestedPlantsLoaded or SuggestionsError. Detail
 * fetches start only after the loaded state is published, so plants fills in over time and can be
 * incomplete or in a different order when the list first appears.
 */
package app.explore.suggestions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.plant.reminder.PlantRepository
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch
import errors.reportException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import result.ConnectionException
import result.Failure
import result.HttpError
import result.OtherException
import result.Success

class ExploreHomeViewModel(private val repository: PlantRepository) : ViewModel() {

    private val mutex = Mutex()
    /**
     * The suggested plants' details, for opening one without another fetch. Guarded by mutex
     * because addPlant runs concurrently for every suggested plant.
     */
    val plants: MutableList<Plant> = mutableListOf()

    private val state = MutableStateFlow<SuggestionsState>(SuggestionsIdle)
    val stateFlow = state.asStateFlow()


    init {
        state.update { SuggestionsIdle }
        viewModelScope.launch {
            // The parameters go as strings, and only page 1 with limit 10 is requested; no later
            // page is loaded here.
            val params = mapOf("page" to "1", "limit" to "10")
            when (val result = repository.searchPlantsByParams(params)) {
                is Success -> {
                    val plantList = result.value?.plantList
                    // A success with a null body, a null list or an empty list ends in the same
                    // SuggestionsError as a failed request.
                    if (plantList.isNullOrEmpty()) {
                        state.update { SuggestionsError }
                    } else {
                        state.update { SuggestedPlantsLoaded(plantList) }
                        // Each async child belongs to viewModelScope and is cancelled with it; the
                        // Deferred results are dropped because addPlant reports its own failures.
                        plantList.map { plant ->
                            async { addPlant(plant) }
                        }
                    }
                }

                is Failure -> {
                    result.error.reportException()
                    // Each error kind is reported first and then mapped to the same
                    // SuggestionsError.
                    when (result.error) {
                        is HttpError -> state.update { SuggestionsError }
                        is ConnectionException -> state.update { SuggestionsError }
                        is OtherException -> state.update { SuggestionsError }
                    }
                }
            }
        }
    }


    private suspend fun addPlant(search: PlantForSearch) {

        when (val result = repository.fetchPlantDetails(search.id)) {
            is Success -> {
                // A success without a value adds nothing to plants.
                val plant = result.value ?: return
                mutex.withLock {
                    plants.add(plant)
                }
            }

            is Failure -> {
                // A failed detail fetch is only reported; the plant stays in the suggested list
                // without an entry in plants.
                result.error.reportException()
            }
        }
    }
}
