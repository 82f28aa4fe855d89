package mk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import viewbinding.CameraBinding

class IdentifyCameraLifecycleCollector(
    private val fragment: IdentifyDiagnoseCameraFragment, private val viewModel: CameraBinding
) {
    suspend fun execute(): Unit {
        // Suspends for as long as fragment.lifecycle.i keeps STARTED, running the busy-state collection.
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            IdentifyCameraFlowCollector(fragment, viewModel).execute()
        }
    }
}
