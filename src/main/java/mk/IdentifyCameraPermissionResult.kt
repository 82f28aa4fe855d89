/*
 * Handles two kinds of activity result, picked by testeeId. Id 0 takes a permission-to-grant map
 * and starts the camera once all camera permissions in it are granted. Any other id takes a picked
 * image Uri, sets the token to gallery and navigates to crop if runIfAllowed permits it.
 */
package mk

import android.net.Uri
import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import androidx.activity.result.ActivityResultCallback

class IdentifyCameraPermissionResult(
    private val fragment: IdentifyDiagnoseCameraFragment, private val testeeId: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(it: Any?) {
        when (testeeId) {
            0 -> {
                val permissions = it as Map<*, *>
                // Permissions outside cameraPermissions pass whatever their grant, and an empty
                // map also passes, because all() is true on no entries.
                if (permissions.all { (permission, isGranted) ->
                        !IdentifyDiagnoseCameraFragment.cameraPermissions.contains(permission) ||
                            isGranted as Boolean
                    }) {
                    fragment.startCamera()
                }
            }
            else -> {
                val uri = it as Uri?
                if (uri != null) {
                    // The token is set before runIfAllowed, so it changes even when navigation is
                    // refused.
                    fragment.identifyViewModel.token = "gallery"
                    fragment.runIfAllowed { fragment.navigateToCrop(uri) }
                }
            }
        }
    }

}
