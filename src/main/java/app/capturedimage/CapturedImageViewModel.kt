/*
 * Runs one identify or diagnose request for the cropped image and publishes its progress and
 * outcome as a CapturedImageState flow. Construction dispatches an action from init. dispatch sets
 * Loading, stamps requestStartTime and logs a request event, then either classifies through
 * identifier.state's classifier or launches a loader in viewModelScope. modelName and
 * requestStartTime are shared state that logResponse reads later to build the response event, so
 * they are set before any request starts.
 */
package app.capturedimage

import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AdAnalytics
import app.core2.IdentifyController
import app.core2.NetworkTypeProvider
import app.core2.SettingsHolder
import app.core2.StateHolder
import app.disease.IdentifyMode
import app.plant.reminder.PlantRepository
import com.google.android.gms.tasks.TaskCompletionSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService

class CapturedImageViewModel(
    internal val croppedImagePath: String,
    internal val plantRepository: PlantRepository,
    internal val config: IdentifyController,
    private val identifier: StateHolder,
    private val diagnosisService: SettingsHolder,
    private val networkMonitor: NetworkTypeProvider
) : ViewModel() {
    /**
     * A StateFlow drops an update equal to its current value, so moving from Loading(null) to
     * Loading(null) emits nothing new to collectors.
     */
    internal val _stateFlow: MutableStateFlow<CapturedImageState> = MutableStateFlow(Loading(null))
    val uiState: StateFlow<CapturedImageState> = _stateFlow.asStateFlow()
    /**
     * Reported only in success response events, and nothing in this class changes it from 0.
     */
    internal var probability: Int = 0
    /**
     * The label of the model serving the current request. It is rewritten on fallback, so the
     * response event names the path that was taken last.
     */
    private var modelName: String = ""
    private var requestStartTime: Long = 0

    /**
     * Logs one response event. A success event carries is_plant and probability; any other status
     * carries error_code instead, with -1 when code is null. A null foundPlant is logged as the
     * text null.
     */
    fun logResponse(status: String, foundPlant: Boolean? = null, code: Int? = null) {
        val networkType = networkMonitor.getNetworkType()
        val mode = config.mode.value
        val elapsedTime = (System.currentTimeMillis() - requestStartTime) / 1000
        // Whole seconds since the request, put into buckets: 3400 ms gives 3 and "3", and 12500 ms
        // gives 12 and "o10". While requestStartTime is still 0, the difference is the full clock
        // value, which also lands in "o10".
        val timeResponse = if (elapsedTime in 0..9) elapsedTime.toString() else "o10"
        if (status == "success") {
            AdAnalytics.logEvent(
                networkMonitor.application, "response", hashMapOf(
                    "network" to networkType,
                    "mode" to mode,
                    "time_response" to timeResponse,
                    "status" to status,
                    "model" to modelName,
                    "is_plant" to foundPlant.toString(),
                    "probability" to probability.toString()
                )
            )
        } else {
            AdAnalytics.logEvent(
                networkMonitor.application, "response", hashMapOf(
                    "network" to networkType,
                    "mode" to mode,
                    "time_response" to timeResponse,
                    "status" to status,
                    "error_code" to (code ?: -1).toString(),
                    "model" to modelName
                )
            )
        }
    }

    fun dispatch(action: CapturedImageAction) {
        when (action) {

            is IdentifyAction -> {
                // Resets to loading before anything else, so the screen shows a busy state for
                // every new request.
                _stateFlow.update { Loading(null) }
                requestStartTime = System.currentTimeMillis()
                AdAnalytics.logEvent(
                    networkMonitor.application,
                    "request",
                    hashMapOf(
                        "mode" to config.mode.value,
                        "network" to networkMonitor.getNetworkType()
                    )
                )
                val plantIdentifier = identifier.state
                // A classifier that is not ready sends the request straight to the server loader,
                // with no attempt on the device path.
                if (!plantIdentifier.ready) {
                    modelName = "plantid"
                    loadIdentifyFromServer()
                } else {
                    modelName = "iseek"
                    // decodeFile returns null for a missing or undecodable file, and that null is
                    // passed to classify unchanged.
                    val bitmap = BitmapFactory.decodeFile(croppedImagePath)
                    // classify completes this source from the executor thread. The executor must
                    // be an ExecutorService, or the cast throws.
                    val source = TaskCompletionSource<String>()
                    // Classification runs on the classifier's own executor and completes the task.
                    (plantIdentifier.executor as ExecutorService).execute {
                        plantIdentifier.classify(bitmap, source)
                    }
                    val task = source.task
                    // The classifier's answer is a plant name: the plant is searched by it and its
                    // details loaded.
                    task.addOnSuccessListener { query ->
                        viewModelScope.launch {
                            // Each successful answer starts a coroutine in viewModelScope, which
                            // is cancelled when the view model is cleared.
                            PlantSearchLoader(query)
                        }
                    }.addOnFailureListener {
                        // A classification failure falls back to the server. The label is switched
                        // first, so the later response event reports plantid.
                        modelName = "plantid"
                        loadIdentifyFromServer()
                    }
                }
            }

            is DiagnoseAction -> {
                _stateFlow.update { Loading(null) }
                // Diagnosis has no classifier path and always goes to the loader under the plantid
                // label.
                modelName = "plantid"
                requestStartTime = System.currentTimeMillis()
                AdAnalytics.logEvent(
                    networkMonitor.application,
                    "request",
                    hashMapOf(
                        "mode" to config.mode.value,
                        "network" to networkMonitor.getNetworkType()
                    )
                )
                viewModelScope.launch { DiagnosisLoader() }
            }

            is ResetAction -> {
                // After a reset, a later collector of uiState receives IdleState rather than a
                // finished result.
                _stateFlow.update { IdleState }
            }
        }
    }

    private fun loadIdentifyFromServer() {
        viewModelScope.launch { IdentificationLoader() }
    }

    /**
     * Dispatching from init starts the request as soon as the view model is built, before any
     * screen collects uiState.
     */
    init {
        if (config.mode == IdentifyMode.DIAGNOSE) {
            dispatch(DiagnoseAction)
        } else {
            dispatch(IdentifyAction)
        }
    }
}
