/*
 * Carries the care bottom sheet's views as its builder passes them, with no lookup of its own;
 * getRoot returns rootView.
 */
package viewbinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of fragment_plant_care_bottom_sheet: one care guide of the plant. */
class PlantCareBottomSheetBinding(
    val rootView: ConstraintLayout,
    val careTypeImg: ImageView,
    val closeBtn: ImageView,
    val plantCareDetails: TextView,
    val plantNameTitle: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
