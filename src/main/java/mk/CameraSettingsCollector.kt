package mk

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import viewbinding.CameraBinding

/**
 * Follows the premium flag on the camera: premium users have no free-scan count and no "get more
 * scans" button.
 */
class CameraSettingsCollector(private val viewModel: CameraBinding) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.getMoreBtn.visibility = if (value) View.GONE else View.VISIBLE
    }
}
