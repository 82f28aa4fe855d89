/*
 * Fetches details for the chosen plant by id and sets uiState from the result. A success gives
 * PlantSuccess, and a failure is reported first and then gives ShowAdCallback.
 */
package app.actions

import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch
import errors.reportException
import kotlinx.coroutines.flow.update
import result.Failure
import result.Success

suspend fun ExploreCategoryViewModel.selectPlant(search: PlantForSearch) {
    when (val result = repository.fetchPlantDetails(search.id)) {
        is Success -> {
            val plant = result.value
            uiState.update { PlantSuccess(plant!!) }
        }
        is Failure -> {
            result.error.reportException()
            uiState.update { ShowAdCallback }
        }
    }
}
