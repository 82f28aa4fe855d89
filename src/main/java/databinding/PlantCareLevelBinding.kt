package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The care guide's care-level box: difficulty, maintenance and the drought and salt tolerances. */
class PlantCareLevelBinding(
    val rootView: LinearLayout,
    val difficultyText: TextView,
    val droughtArea: LinearLayout,
    val droughtIcon: ImageView,
    val maintenanceText: TextView,
    val saltArea: LinearLayout,
    val saltIcon: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
