/*
 * Callback object for the captured image fragment whose type picks the behaviour: type 0 logs
 * scanning_click_back and pops back to the start, and any other type restarts the request when it
 * is given true.
 */
package app.capturedimage

import app.disease.IdentifyMode
import app.helpers.AppUtils
import com.nordevio.plant_identifier_diagnosis.ui.captured_image.CapturedImageFragment

internal class CapturedImageHandler(
    private val fragment: CapturedImageFragment,
    private val type: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(type){
            0->
                with(fragment) {
                    AppUtils.logEvent(this, "scanning_click_back", null)
                    AppUtils.popBackStackToStart(this)
                }
            else->
                if (p1 as Boolean) {
                    // The mode is read from the fragment's plantViewModel, so that decides between
                    // identify and diagnose.
                    if (fragment.plantViewModel.value.mode == IdentifyMode.IDENTIFY) {
                        fragment.resultState.dispatch(IdentifyAction)
                    } else {
                        fragment.resultState.dispatch(DiagnoseAction)
                    }
                }
        }
    }
}
