/*
 * Holds the growing-conditions block's root LinearLayout, its six text rows and the container of
 * the sunlight row.
 */
package layouts

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The care guide's growing conditions: sunlight, temperature, humidity, soil, location, attracts. */
class InfoRowsBinding(
    val rootView: LinearLayout,
    val attractText: TextView,
    val humidText: TextView,
    val locationText: TextView,
    val soilText: TextView,
    val sunlightArea: ConstraintLayout,
    val sunlightText: TextView,
    val tempText: TextView,
) : ViewBinding {
    /**
     * The binding's view is its root LinearLayout.
     */
    override fun getRoot(): View = rootView
}
