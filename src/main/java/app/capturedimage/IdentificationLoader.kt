/*
 * Identifies the plant in the cropped image and publishes one result state. The repository gets a
 * one-element list, and only the first returned match is used. A success records a free-scan use
 * and sets the probability percentage, even when nothing was found. A failure is reported and
 * becomes a connection or server error state.
 */
package app.capturedimage

import result.ConnectionException
import result.Failure
import result.HttpError
import result.OtherException
import result.Success
import kotlinx.coroutines.flow.update
import errors.reportException

internal suspend fun CapturedImageViewModel.IdentificationLoader(){
    when (
        val result =
            plantRepository
                .identifyPlantImages(listOf(croppedImagePath))
    ) {
        is Success -> {
            config.recordFreeScanUse()
            // The best (first) match is used; an empty list means nothing was recognised. 0.42
            // gives 42.
            val plant = result.value?.firstOrNull()
            probability = ((plant?.probability?.toDouble() ?: 0.0) * 100).toInt()
            // Only an explicit false counts as "not a plant"; a match whose isPlant is null still
            // goes to the found-plant state.
            if (plant == null || plant.isPlant == false) {
                logResponse("success", foundPlant = false)
                _stateFlow.update { EmptyResultState }
            } else {
                logResponse("success", foundPlant = true)
                _stateFlow.update { IdentifySuccessWithFoundPlant(plant) }
            }
        }

        is Failure -> {
            // Each failure is reported before it is logged. HTTP errors log their status, the rest
            // log -1, and only connection failures give ConnectionFailError.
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
