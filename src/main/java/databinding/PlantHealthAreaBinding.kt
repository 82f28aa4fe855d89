/*
 * Holds the health box's views as read-only properties set by the constructor.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView

/** The overview's health box with "Diagnose now". */
class PlantHealthAreaBinding(
    val rootLayout: LinearLayout,
    val diagnoseNowBtn: FrameLayout,
    val plantHealthImg: ShapeableImageView,
    val plantHealthyText: TextView,
) : ViewBinding {
    /**
     * The LinearLayout root, exposed as View for ViewBinding.
     */
    override fun getRoot(): View = rootLayout
}
