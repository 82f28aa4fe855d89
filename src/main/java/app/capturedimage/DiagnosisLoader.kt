/*
 * Runs a plant-health diagnosis on the cropped image and turns the repository result into one UI
 * state on the view model's state flow. On success it records a free-scan use, stores the
 * probability as a whole percentage, and picks healthy, disease or empty-diagnosis state. On
 * failure it reports the error, logs it, and picks a connection or server error state.
 */
package app.capturedimage

import result.ConnectionException
import result.Failure
import result.HttpError
import result.OtherException
import result.Success
import kotlinx.coroutines.flow.update
import errors.reportException

internal suspend fun CapturedImageViewModel.DiagnosisLoader() {
    when (
        val result =
            plantRepository.diagnosePlant(croppedImagePath)
        ) {
        is Success -> {
            config.recordFreeScanUse()
            // The fraction becomes a truncated percentage, so 0.876 gives 87, and a missing value
            // gives 0.
            probability = ((result.value?.probability?.toDouble() ?: 0.0) * 100).toInt()
            if (result.value?.isPlant == true) {
                logResponse("success", foundPlant = true)
                if (result.value.isHealthy == true) {
                    _stateFlow.update { HealthyState }
                    // Returning here keeps the empty-diagnosis fallback below from overwriting the
                    // healthy state.
                    return
                }
                if (result.value.isHealthy == false) {
                    result.value.disease?.let { disease ->
                        _stateFlow.update {
                            // The disease state takes its own percentage, and a missing
                            // probability gives 100 here, while the probability field above gets
                            // 0.
                            DiagnoseSuccessWithDisease(
                                disease,
                                result.value.probability?.let { prob -> (prob * 100).toInt() }
                                    ?: 100,
                            )
                        }
                        return
                    }
                }
            }
            // Anything without a usable health verdict ends as an empty diagnosis.
            if (result.value?.isPlant != true) logResponse("success", false)
            _stateFlow.update { EmptyDiagnosisState }
        }

        is Failure -> {
            result.error.reportException()
            // Only a ConnectionException gives the connection error; an HTTP error or any other
            // exception gives the server error. Only an HTTP error logs a real status code; the
            // others log -1.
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
