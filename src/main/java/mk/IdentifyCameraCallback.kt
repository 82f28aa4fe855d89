/*
 * Runs one of two actions, picked by testeeId. Id 0 logs a back click tagged with the current
 * mode, then hands the back step to showInterstitialOrRun. Any other id reads its argument as a
 * flag; when it is true, it shows the get-more-scan dialog and writes false under
 * IAP_NO_PURCHASE_RETURN_KEY in the current back stack entry.
 */
package mk

import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import androidx.navigation.fragment.findNavController
import kotlin.jvm.functions.Function1
import app.helpers.AppUtils

class IdentifyCameraCallback(
    private val fragment: IdentifyDiagnoseCameraFragment,
    private val testeeId: Int
) : Function1<Any?, Unit> {
    override fun invoke(enabled: Any?) {
        when (testeeId) {
            0 -> {
                val mode = fragment.identifyViewModel.mode.value
                AppUtils.logEvent(fragment, "camera_click_back", hashMapOf("mode" to mode))
                // This is the same call the close button makes in IdentifyCameraClickListener id
                // 4.
                AppUtils.showInterstitialOrRun(
                    fragment,
                    "full_back_to_home",
                    fragment.settingsViewModel.busy,
                    IdentifyCameraBackRunnable(fragment, 0)
                )
            }
            else -> {

                // Non-zero ids need a Boolean here, and any other value, null included, makes this
                // cast throw.
                if (enabled as Boolean) {
                    // 1. Show the Get More Scan dialog

                    fragment.showGetMoreScanDialog()

                    // 2. Reset the returned flag in the current back stack entry
                    fragment.findNavController().currentBackStackEntry?.savedStateHandle?.set(
                        "IAP_NO_PURCHASE_RETURN_KEY", false
                    )

                }
            }
        }
    }
}
