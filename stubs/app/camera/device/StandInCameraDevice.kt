/*
 * STAND-IN for the phone's camera hardware (not a real device). The camera screen falls over to it
 * when CameraX can bind no camera (a JVM test machine has none). A capture writes the picture it is
 * given (`picture`, set by whoever plays the scene, e.g. a test) to the file that the
 * OutputFileOptions name, then reports the save on the executor, as ImageCapture.takePicture does.
 * With no picture given, the capture fails as a closed camera would.
 */
package camera.device

import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import java.util.concurrent.Executor

class StandInCameraDevice {
    companion object {
        /** The picture the next capture "sees" (JPEG or PNG bytes). */
        @JvmStatic
        @Volatile
        var picture: ByteArray? = null
    }

    fun takePicture(
        options: ImageCapture.OutputFileOptions,
        executor: Executor,
        callback: ImageCapture.OnImageSavedCallback,
    ) {
        val bytes = picture
        val file = options.file
        executor.execute {
            if (bytes == null || file == null) {
                callback.onError(ImageCaptureException(ImageCapture.ERROR_CAMERA_CLOSED, "No picture in front of the camera", null))
            } else {
                file.writeBytes(bytes)
                callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file)))
            }
        }
    }
}
