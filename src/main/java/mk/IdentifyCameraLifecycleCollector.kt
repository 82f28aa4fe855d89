package mk

import androidx.lifecycle.i
import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import viewbinding.CameraViewModel

class IdentifyCameraLifecycleCollector(
    private val fragment: IdentifyDiagnoseCameraFragment, private val viewModel: CameraViewModel
) {
    suspend fun execute(): Unit {
        // Suspends for as long as fragment.lifecycle.i keeps running the busy-state collection.
        fragment.lifecycle.i {
            IdentifyCameraFlowCollector(fragment, viewModel).execute()
        }
    }
}
