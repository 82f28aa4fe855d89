/*
 * Searches plants by name and, on a hit, hands the first result's id to PlantDetailsLoader, which
 * publishes the final state. An empty or missing list gives EmptyResultState. Failures are
 * reported and mapped to error states as in the other loaders.
 */
package app.capturedimage

import androidx.lifecycle.viewModelScope
import result.ConnectionException
import result.Failure
import result.HttpError
import result.OtherException
import result.Success
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import errors.reportException

internal suspend fun CapturedImageViewModel.PlantSearchLoader(plantName:String) {
    // The query asks for the first page with at most 10 results. All values are passed as strings.
    when (val result = plantRepository.searchPlants(mapOf("name" to plantName, "page" to "1", "limit" to "10"))) {
        is Success -> {
            // The free-scan use is recorded on any successful response, including one with no
            // matches.
            config.recordFreeScanUse()
            val plantList = result.value?.plantList
            if (plantList.isNullOrEmpty()) {
                logResponse("success", foundPlant = false)
                _stateFlow.update { EmptyResultState }
            } else {
                // The first (best) entry of the page (at most 10 results) is taken as the match.
                val plantId = plantList.first().id
                // The details load runs in a separate coroutine in viewModelScope, so this
                // function returns before the found-plant or error state is published.
                viewModelScope.launch {
                    PlantDetailsLoader(plantId)
                }
            }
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
