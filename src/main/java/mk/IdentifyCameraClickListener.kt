/*
 * One click listener serves six camera-screen buttons, picked by testeeId: tips (0), get more (1),
 * snap (2), permission request (3), close (4) and gallery (any other id). Every branch except 3
 * first logs an event tagged with identifyViewModel's mode. The view argument is never read, so
 * the same instance behaves the same whichever view it is attached to.
 */
package mk

import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.helpers.AppUtils

class IdentifyCameraClickListener(
    private val fragment: IdentifyDiagnoseCameraFragment, private val testeeId: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (testeeId) {
            0 -> {
                AppUtils.logEvent(
                    fragment, "camera_click_tips", hashMapOf(
                        "mode" to fragment.identifyViewModel.mode.value
                    )
                )
                // The child fragment manager ties the dialog to this fragment rather than to the
                // activity.
                SnapTipsDialogFragment().show(
                    fragment.childFragmentManager, "SnapTipsDialogFragment"
                )
            }
            1 -> {
                AppUtils.logEvent(
                    fragment, "camera_click_getmore", hashMapOf(
                        "mode" to fragment.identifyViewModel.mode.value
                    )
                )
                // getConfigFlag can yield null; the == true test treats null like false, so the
                // dialog branch runs then.
                val cameraEnabled = fragment.settingsViewModel.getConfigFlag("camera")

                if (cameraEnabled == true) {
                    // These three fields are set before navigating, so they already hold when the
                    // paywall destination opens.
                    fragment.identifyViewModel.isRefreshing = true
                    fragment.identifyViewModel.query = "camera"
                    fragment.identifyViewModel.isOffline = false

                    AppUtils.navigateWithBundle(
                        fragment,
                        fragment.settingsViewModel.paywallLayoutId("camera"),
                        null
                    )
                } else {
                    fragment.showGetMoreScanDialog()
                }

            }
            2 -> {
                AppUtils.logEvent(
                    fragment, "camera_click_snap", hashMapOf(
                        "mode" to fragment.identifyViewModel.mode.value
                    )
                )
                // runIfAllowed decides whether the capture in IdentifyCameraRewardAction id 1
                // runs.
                fragment.runIfAllowed(IdentifyCameraRewardAction(fragment, 1))
            }
            3 -> {
                // This asks for every entry in cameraPermissions at once. The result is a
                // permission-to-grant map, the shape that IdentifyCameraPermissionResult id 0
                // reads.
                fragment.permissionLauncher.launch(IdentifyDiagnoseCameraFragment.cameraPermissions)
            }
            4 -> {
                AppUtils.logEvent(
                    fragment, "camera_click_x", hashMapOf(
                        "mode" to fragment.identifyViewModel.mode.value
                    )
                )
                // This repeats the back branch of IdentifyCameraCallback id 0 and differs only in
                // the logged event name.
                AppUtils.showInterstitialOrRun(
                    fragment,
                    "full_back_to_home",
                    fragment.settingsViewModel.busy,
                    IdentifyCameraBackRunnable(fragment, 0)
                )
            }
            else -> {
                AppUtils.logEvent(
                    fragment, "camera_click_gallery", hashMapOf(
                        "mode" to fragment.identifyViewModel.mode.value
                    )
                )
                val request = PickVisualMediaRequest.Builder()
                // ImageOnly limits the picker to images. It returns the chosen Uri, or null on
                // cancel, which is what IdentifyCameraPermissionResult's non-zero branch expects.
                request.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                fragment.galleryLauncher.launch(request.build())
            }
        }
    }

}
