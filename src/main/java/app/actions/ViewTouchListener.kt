/*
 * Handles touches for several screens. variant picks the branch, and first and second are cast to
 * that screen's objects: a binding and a fragment, or a fragment and a Camera. The search branches
 * clear focus from the search input and hide the soft keyboard. On a press, the camera branch
 * focuses and meters at the touched point and draws a focus circle there. Every branch returns
 * true, so each touch is consumed, and a first or second of the wrong type throws
 * ClassCastException at the cast.
 */
package app.actions

import android.content.Context
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.camera.core.Camera
import androidx.camera.core.FocusMeteringAction
import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import com.nordevio.plant_identifier_diagnosis.ui.care_guides.care_guides_search.EvviNixSearchFragment
import com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_list.RendaRioFragment
import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_plants_by_category.ExplorePlantsByCategoryFragment
import com.nordevio.plant_identifier_diagnosis.ui.search_plant.SearchPlantFragment
import viewbinding.CameraBinding
import viewbinding.HomeBinding
import viewbinding.ContentBinding
import viewbinding.ResultBinding
import viewbinding.SearchBinding
import java.util.concurrent.TimeUnit

// variant selects the screen this listener serves; first and second hold that screen's objects
class ViewTouchListener(
    private val variant: Int,
    private val first: Any,
    private val second: Any
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (variant) {
            // In variant 0, first is a SearchBinding and second an
            // ExplorePlantsByCategoryFragment, whose context supplies the input method service.
            0 -> {
                (first as SearchBinding).footer.searchInput.clearFocus()
                val imm = (second as ExplorePlantsByCategoryFragment).requireContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                // The keyboard is hidden using the touched view's window token, and flag 0 passes
                // no hide options.
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                true
            }
            // In variant 1, first is the camera fragment and second the bound Camera.
            1 -> {
                val fragment = first as IdentifyDiagnoseCameraFragment
                val camera = second as Camera
                // Only the initial press starts focusing, while move and up events skip this block
                // but are still consumed.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val meteringPointFactory = fragment.binding.previewView.meteringPointFactory
                    // The preview's factory maps view coordinates to a metering point, so the raw
                    // touch x and y are passed directly.
                    val point = meteringPointFactory.createPoint(event.x, event.y)
                    // After 2 seconds the focus and metering regions are cancelled automatically.
                    val action = FocusMeteringAction.Builder(point)
                        .setAutoCancelDuration(2, TimeUnit.SECONDS)
                        .build()
                    val x = event.x
                    val y = event.y
                    val radius = 50f
                    // This is a 100-pixel square centred on the touch, so a tap at (300, 400)
                    // gives (250, 350, 350, 450).
                    val focusRect = RectF(x - radius, y - radius, x + radius, y + radius)
                    fragment.binding.focusView.focusCircle = focusRect
                    // invalidate makes focusView redraw with the new rectangle.
                    fragment.binding.focusView.invalidate()
                    camera.cameraControl.startFocusAndMetering(action)
                    // Calling performClick keeps the click and its accessibility event, which a
                    // touch listener would otherwise bypass.
                    v.performClick()
                }
                true
            }
            // Variants 2 and 3 repeat variant 0 with a HomeBinding or ContentBinding and their
            // matching fragments.
            2 -> {
                (first as HomeBinding).searchBarArea.searchInput.clearFocus()
                val imm = (second as EvviNixSearchFragment).requireContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                true
            }
            3 -> {
                (first as ContentBinding).searchBar.searchInput.clearFocus()
                val imm = (second as RendaRioFragment).requireContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                true
            }
            else -> {
                (first as ResultBinding).searchBarArea.searchInput.clearFocus()
                // This branch serves every other variant, negative values included, so any
                // unexpected value still casts first to ResultBinding.
                val imm = (second as SearchPlantFragment).requireContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                true
            }
        }
    }
}
