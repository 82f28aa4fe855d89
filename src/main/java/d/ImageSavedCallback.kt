package d

import android.net.Uri
import android.util.Log
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import java.io.File

/**
 * The end of a snap: once the picture is saved at path, the camera hands it to the crop screen.
 * A failed capture is only logged, and the camera stays open.
 */
class ImageSavedCallback(
    private val path: String,
    private val fragment: IdentifyDiagnoseCameraFragment,
) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        fragment.identifyViewModel.token = "camera"
        fragment.navigateToCrop(Uri.fromFile(File(path)))
    }

    override fun onError(exception: ImageCaptureException) {
        Log.e("IdentifyCamera", "Photo capture failed: ${exception.message}", exception)
    }
}
