/*
 * Collects identifyViewModel's freeScanFlow and passes each value to a StateFlowCollector built on
 * the fragment and binding; collectLatest drops an unfinished handler when a newer value arrives.
 */
package mk

import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import kotlinx.coroutines.flow.collectLatest
import viewbinding.CameraBinding

class IdentifyCameraStateCollector(
    private val fragment: IdentifyDiagnoseCameraFragment, private val viewModel: CameraBinding

) {
    suspend fun execute(): Unit {
        fragment.identifyViewModel.freeScanFlow.collectLatest(
            StateFlowCollector(fragment, viewModel)::emit
        )
    }
}
