package app.explore.plants

import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch
import errors.reportException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import result.Failure
import result.Success

class SelectPlantCoroutine(
    val viewModel: PopularPlantsViewModel,
    val search: PlantForSearch,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.repository
        val plantId = search.id
        val loaded = repository.fetchPlantDetails(plantId)
        handle(loaded)
    }

    /**
     * A Success stores PlantSuccessState. A Failure stores PlantNoneState after reporting the
     * error.
     */
    private fun handle(result: result.ApiResult<Plant>) {
        val state = viewModel.plantState

        when (result) {
            is Success -> {
                val data = result.value as Plant
                // update rereads and retries until no other writer changed the state between read
                // and write. The old value is ignored.
                state.update { PlantSuccessState(data) }
            }
            is Failure -> {
                // The error is reported before the state is reset, so that runs even though the
                // plant is cleared.
                result.error.reportException()
                state.update { PlantNoneState }
            }
            else -> Unit
        }
    }
}
