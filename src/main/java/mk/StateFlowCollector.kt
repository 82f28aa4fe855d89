package mk

import app.billing.iap.FreeScanState
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import kotlinx.coroutines.flow.FlowCollector
import viewbinding.CameraBinding

/**
 * Shows the free scans left (never below 0) on the camera's "get more scans" button.
 */
class StateFlowCollector(
    private val fragment: IdentifyDiagnoseCameraFragment,
    private val viewModel: CameraBinding,
) : FlowCollector<FreeScanState> {
    override suspend fun emit(value: FreeScanState) {
        val left = (value.limit - value.used).coerceAtLeast(0)
        viewModel.freeScanText.text = fragment.getString(R.string.free_scans_left, left)
    }
}
