/*
 * Collects the settings view model's busyFlow and passes each value to a CameraSettingsCollector
 * built on the binding; collectLatest cancels an unfinished emit once a newer value arrives.
 */
package mk

import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import kotlinx.coroutines.flow.collectLatest
import viewbinding.CameraBinding

class IdentifyCameraFlowCollector(
    private val fragment: IdentifyDiagnoseCameraFragment, private val viewModel: CameraBinding
) {
    suspend fun execute(): Unit {
        fragment.settingsViewModel.busyFlow.collectLatest(
            CameraSettingsCollector(viewModel)::emit
        )
    }
}
