package app.capturedimage

import result.ConnectionException
import result.Failure
import result.HttpError
import result.OtherException
import result.Success
import kotlinx.coroutines.flow.update
import utils.handleError
import utils.toImageParts

internal suspend fun CapturedImageViewModel.IdentificationLoader(){
    when (
        val result =
            plantRepository
                .identifyPlantImages(imagePart = croppedImagePath.toImageParts())
    ) {
        is Success -> {
            config.onScanSuccess()
            // The result list must be non-empty, because last() throws on an empty list. Only the
            // last entry is used. 0.42 gives 42.
            probability = ((result.value.last().probability?.toDouble() ?: 0.0) * 100).toInt()
            // Only an explicit false means no plant. A null isPlant is shown as a found plant.
            if (result.value.last().isPlant == false) {
                logResponse("success", foundPlant = false)
                _stateFlow.update { EmptyResultState }
            } else {
                logResponse("success", foundPlant = true)
                _stateFlow.update { IdentifySuccessWithFoundPlant(result.value.last()) }
            }
        }

        is Failure -> {
            result.error.handleError()
            when (result.error) {
                is HttpError -> {
                    logResponse("fail", code = result.error.code)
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
