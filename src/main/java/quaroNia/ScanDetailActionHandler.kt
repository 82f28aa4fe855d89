/*
 * Handles callbacks from the scan-detail screen by id: id 0 opens the detail page for another
 * common disease, and any other id treats the call as a back press and returns toward the camera.
 */
package quaroNia

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.helpers.AppUtils
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease
import com.nordevio.plant_identifier_diagnosis.ui.diagnose_result.DiagnoseScanDetailFragment
import kotlinx.serialization.json.Json

class ScanDetailActionHandler(
    private val fragment: DiagnoseScanDetailFragment,
    private val id: Int,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (id) {
            0 -> {
                val disease = data as CommonDisease
                with(fragment) {
                    AppUtils.logEvent(fragment, "diagnose_result_click_other_diseases", null)
                    // The disease is passed as a JSON string under "disease", alongside
                    // isFromDiagnose set to true, in the Bundle given to navigation.
                    val encoded = Json.encodeToString(CommonDisease.serializer(), disease)
                    val bundle = Bundle()
                    bundle.putString("disease", encoded)
                    bundle.putBoolean("isFromDiagnose", true)
                    AppUtils.navigateWithBundle(
                        fragment,
                        R.id.common_disease_detail,
                        bundle
                    )
                }
            }

            else -> {
                // Only the type of the callback is checked; it is otherwise unused.
                data as OnBackPressedCallback
                with(fragment) {
                    AppUtils.logEvent(fragment, "diagnose_result_click_back", null)
                    observeBackToCamera()
                }
            }
        }
    }
}
