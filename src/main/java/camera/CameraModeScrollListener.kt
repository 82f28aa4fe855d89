/*
 * Turns the snap position of the camera mode carousel into the fragment's capture mode. Depending
 * on notifyMode, the RecyclerView's scroll callbacks reach updateMode either on every scroll step
 * or only when scrolling settles. updateMode asks snapHelper for the centered item and acts only
 * when its position differs from the last one seen. On a change it vibrates, then writes
 * selectedPosition and the view model's mode on the fragment, and swaps the capture icon and hint
 * text. It also rebuilds the fragment's two-item modes list and gives the mode adapter a copy of
 * it.
 */
package camera

import android.view.HapticFeedbackConstants
import androidx.recyclerview.widget.RecyclerView
import app.disease.IdentifyMode
import app.disease.ModeItem
import app.disease.ModeType
import app.helpers.AppUtils
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import snap.ModeSnapHelper
import ui.cameramode.CameraModeAdapter
import viewbinding.CameraBinding

class CameraModeScrollListener(
    private val snapHelper: ModeSnapHelper,
    private val notifyMode: NotifyMode,
    private val cameraContext: IdentifyDiagnoseCameraFragment,
) : RecyclerView.OnScrollListener() {

    /**
     * Holds the position acted on last. Starting at NO_POSITION makes the first snap to any item
     * count as a change, and this value keeps repeated onScrolled calls over one item from firing
     * again.
     */
    private var lastPosition = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (notifyMode == NotifyMode.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            updateMode(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (notifyMode == NotifyMode.NOTIFY_ON_SCROLL) {
            updateMode(recyclerView)
        }
    }

    private fun updateMode(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        // findSnapView is only asked when a layout manager is attached; with no layout manager or
        // no snap view, position falls back to NO_POSITION.
        val snapView = layoutManager?.let { snapHelper.findSnapView(it, true) }
        val position = if (layoutManager != null && snapView != null) {
            layoutManager.getPosition(snapView)
        } else {
            RecyclerView.NO_POSITION
        }
        if (lastPosition != position) {
            val cameraAdPresenter: CameraBinding = cameraContext.binding
            // FLAG_IGNORE_GLOBAL_SETTING makes the tick play even when the system haptic setting
            // is off.
            cameraAdPresenter.anchorView.rootView.performHapticFeedback(
                HapticFeedbackConstants.LONG_PRESS,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
            val cameraHintText = cameraAdPresenter.hintText
            val cameraCaptureButton = cameraAdPresenter.captureIcon
            val adapter = cameraContext.modeAdapter
            val fragment = cameraContext
            // Only position 0 selects identify; every other value, NO_POSITION included, takes the
            // diagnose branch.
            if (position == 0) {
                val selectedPosition = fragment.selectedPosition
                // The event is logged only for a real switch: with selectedPosition 1, a snap to 0
                // logs diagnose_to_identify, while a selectedPosition of -1 or 0 logs nothing.
                if (selectedPosition != 0 && selectedPosition > -1) {
                    AppUtils.logEvent(fragment, "camera_change_mode", hashMapOf("how" to "diagnose_to_identify"))
                }
                fragment.selectedPosition = 0
                fragment.identifyViewModel.mode = IdentifyMode.IDENTIFY
                cameraCaptureButton.setImageResource(R.drawable.ic_capture_identify)
                cameraHintText.setText(R.string.focus_main_subject)
                fragment.modes.apply {
                    clear()
                    addAll(
                        listOf(
                            ModeItem(ModeType.IDENTIFY, true),
                            ModeItem(ModeType.DIAGNOSE, false)
                        )
                    )
                }
                // toList() gives the adapter a separate list, so clearing and refilling modes on
                // the next change does not alter the list the adapter already holds.
                adapter.submitList(fragment.modes.toList())
            } else {
                val selectedPosition = fragment.selectedPosition
                if (selectedPosition != 1 && selectedPosition > -1) {
                    AppUtils.logEvent(fragment, "camera_change_mode", hashMapOf("how" to "identify_to_diagnose"))
                }
                fragment.selectedPosition = 1
                fragment.identifyViewModel.mode = IdentifyMode.DIAGNOSE
                cameraCaptureButton.setImageResource(R.drawable.ic_capture_diagnose)
                cameraHintText.setText(R.string.focus_main_subject)
                fragment.modes.apply {
                    clear()
                    addAll(
                        listOf(
                            ModeItem(ModeType.IDENTIFY, false),
                            ModeItem(ModeType.DIAGNOSE, true)
                        )
                    )
                }
                adapter.submitList(fragment.modes.toList())
            }
            lastPosition = position
        }
    }
}
