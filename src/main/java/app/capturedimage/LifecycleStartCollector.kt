/*
 * Turns the capture view model's states into navigation for the captured image fragment. collect()
 * suspends while collecting resultState.uiState and runs only while the fragment's lifecycle is at
 * least STARTED. Because it uses collectLatest, a newer state cancels a handler still suspended on
 * an older one. Failure and empty states open the no-result screen with an errorCode and the image
 * path. Success states go through showInterstitialOrRun. Every branch except IdleState and Loading
 * dispatches ResetAction, so the stored state returns to IdleState and is not handled twice.
 */
package app.capturedimage

import androidx.core.os.bundleOf
import androidx.lifecycle.whenStarted
import app.helpers.AppUtils
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant
import com.nordevio.plant_identifier_diagnosis.ui.captured_image.CapturedImageFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class LifecycleStartCollector(
    private val fragment: CapturedImageFragment,
) {

    /**
     * Never returns normally, because collecting a StateFlow does not complete; it ends only
     * through cancellation.
     */
    suspend fun collect() {
        with(fragment) {
            lifecycle.whenStarted {
                resultState.uiState.collectLatest {
                    when (it) {
                        // IdleState follows every reset and Loading covers requests in flight, so
                        // neither one changes the screen.
                        IdleState -> Unit
                        is Loading -> Unit

                        is ConnectionFailError -> {
                            // errorCode 1 is used for a connection failure, and the path goes
                            // under the key imagePath.
                            AppUtils.navigateWithBundle(
                                fragment, R.id.no_result,
                                bundleOf(
                                    "errorCode" to 1,
                                    "imagePath" to imagePath
                                )
                            )
                            resultState.dispatch(ResetAction)
                        }

                        is ServerFailError -> {
                            // errorCode 2 is used for a server failure, with the same bundle keys
                            // as the connection case.
                            AppUtils.navigateWithBundle(
                                fragment, R.id.no_result,
                                bundleOf(
                                    "errorCode" to 2,
                                    "imagePath" to imagePath
                                )
                            )
                            resultState.dispatch(ResetAction)
                        }

                        is IdentifySuccessWithFoundPlant -> {
                            // The reset comes before the interstitial step here, so the flow
                            // already holds IdleState while that step runs, and a re-collect
                            // cannot repeat this navigation.
                            resultState.dispatch(ResetAction)
                            AppUtils.showInterstitialOrRun(fragment, "full_scan", activityViewModel.value.busy) {
                                // "plantList" holds the found Plant as JSON.
                                val foundPlantData = Json.encodeToString<Plant?>(it.identifiedPlant)
                                val bundleResult = bundleOf(
                                    "plantList" to foundPlantData,
                                    "imagePath" to imagePath
                                )
                                // This flag is set to true only on the identify success path.
                                bundleResult.putBoolean("is_from_identify", true)
                                AppUtils.navigateWithBundle(
                                    fragment, R.id.detail_result, bundleResult
                                )
                            }
                        }

                        // Empty identification and empty diagnosis both map to errorCode 0 with
                        // the same bundle.
                        EmptyResultState -> {
                            AppUtils.navigateWithBundle(
                                fragment, R.id.no_result,
                                bundleOf("errorCode" to 0, "imagePath" to imagePath)
                            )
                            resultState.dispatch(ResetAction)
                        }

                        EmptyDiagnosisState -> {
                            AppUtils.navigateWithBundle(
                                fragment, R.id.no_result,
                                bundleOf("errorCode" to 0, "imagePath" to imagePath)
                            )
                            resultState.dispatch(ResetAction)
                        }

                        FullScanRetryState -> {
                            resultState.dispatch(ResetAction)
                            AppUtils.showInterstitialOrRun(fragment, "full_scan", activityViewModel.value.busy) {
                                // The retry state runs the fragment's loadFullPlantWithRetry after
                                // the interstitial step instead of navigating.
                                loadFullPlantWithRetry()
                            }
                        }

                        HealthyState -> {
                            resultState.dispatch(ResetAction)
                            AppUtils.showInterstitialOrRun(fragment, "full_scan", activityViewModel.value.busy) {
                                // Diagnosis destinations take the path under the key image_path,
                                // while the no-result and identify screens use imagePath.
                                AppUtils.navigateWithBundle(
                                    fragment, R.id.diagnose_healthy_plant, bundleOf("image_path" to imagePath)
                                )
                            }
                        }

                        is DiagnoseSuccessWithDisease -> {
                            resultState.dispatch(ResetAction)
                            AppUtils.showInterstitialOrRun(fragment, "full_scan", activityViewModel.value.busy) {
                                // The disease is encoded as a nullable CommonDisease, so a null
                                // disease becomes the JSON text null. The probability is passed as
                                // an Int.
                                AppUtils.navigateWithBundle(
                                    fragment, R.id.diagnose_scan_detail, bundleOf(
                                        "disease" to Json.encodeToString<CommonDisease?>(it.disease),
                                        "image_path" to imagePath,
                                        "probability" to it.probability
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
