/*
 * Bundles the healthy-plant diagnosis screen's views, including the nested accuracy-question
 * binding, as read-only properties set by the constructor.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView
import feedback.LayoutAccurateAskBinding

/** Binding of fragment_diagnose_healthy_plant. */
class FragmentDiagnoseHealthyPlantBinding(
    val rootView: CoordinatorLayout,
    val accurateAsk: LayoutAccurateAskBinding,
    val ivPlant: ShapeableImageView,
    val diagnoseAnotherBtn: FrameLayout,
    val icBackTb: ImageView,
) : ViewBinding {
    /**
     * Exposes the coordinator root as View for the ViewBinding contract.
     */
    override fun getRoot(): View = rootView
}
