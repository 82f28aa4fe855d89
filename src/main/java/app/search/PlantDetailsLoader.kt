/*
 * Loads the full details of one search result by its id through the view model's repository, then
 * publishes the outcome into the view model's plantDetailState. A success becomes PlantLoadSuccess
 * holding the fetched Plant, and a failure becomes PlantLoadError.
 */
package app.search

import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch
import result.Failure
import result.Success
import errors.reportException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class PlantDetailsLoader(
    private val viewModel: SearchPlantViewModel,
    private val plant: PlantForSearch
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.plantRepository.fetchPlantDetails(plant.id)
        when (result) {
            is Success -> {
                val plantDetails = result.value as Plant
                // The update lambda ignores the previous state and replaces it outright.
                viewModel.plantDetailState.update { PlantLoadSuccess(plantDetails) }
            }
            is Failure -> {
                // The error is reported before the state switches, so the error is logged even if
                // nothing observes the state.
                result.error.reportException()
                viewModel.plantDetailState.update { PlantLoadError }
            }
        }
    }
}
