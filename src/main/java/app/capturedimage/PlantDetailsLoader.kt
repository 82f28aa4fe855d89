/*
 * Loads one plant's details by id and publishes them as a found-plant identification state, or as
 * a connection or server error state. Unlike the other loaders, it neither records a free-scan use
 * nor sets the probability.
 */
package app.capturedimage

import result.ConnectionException
import result.Failure
import result.HttpError
import result.OtherException
import result.Success
import kotlinx.coroutines.flow.update
import errors.reportException

internal suspend fun CapturedImageViewModel.PlantDetailsLoader(plantId: Int) {
    when (val result = plantRepository.fetchPlantDetails(plantId = plantId)) {
        is Success -> {
            logResponse("success", foundPlant = true)
            // A successful fetch always counts as a found plant, with no empty-result branch.
            _stateFlow.update { IdentifySuccessWithFoundPlant(result.value) }
        }

        is Failure -> {
            result.error.reportException()
            when (result.error) {
                is HttpError -> {
                    logResponse("fail", code = result.error.status)
                    _stateFlow.update { ServerFailError() }
                }

                is ConnectionException -> {
                    logResponse("fail", code = -1)
                    _stateFlow.update { ConnectionFailError() }
                }

                is OtherException -> {
                    logResponse("fail", code = -1)
                    _stateFlow.update { ServerFailError() }
                }
            }
        }
    }
}
