/*
 * Gathers the identification result screen's views as read-only constructor properties, among them
 * nested bindings for the accuracy question, the overview and care-guide tabs, and rateExp.
 * Several fields come in pairs, such as plantName and plantNameTb, backBtn and icBackTb, or the
 * big and small image views. Each field of a pair is a separate view, so setting one does not
 * change the other.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import feedback.LayoutAccurateAskBinding
import overview.OverviewBinding
import sections.RateExpBinding

/** Binding of fragment_detail_result, the identification result. */
class ResultBinding(
    val rootView: CoordinatorLayout,
    val accurateAsk: LayoutAccurateAskBinding,
    val addToGardenBtn: FrameLayout,
    val appBarLayout: AppBarLayout,
    val backBtn: ImageView,
    val bigSizeImageView: ShapeableImageView,
    val icBackTb: ImageView,
    val icShareTb: ImageView,
    val otherNameText: TextView,
    val plantInfoCareGuide: PlantInfoCareGuideBinding,
    val plantInfoOverview: OverviewBinding,
    val plantName: TextView,
    val plantNameTb: TextView,
    val rateExp: RateExpBinding,
    val retakeBtn: FrameLayout,
    val retakeBtnText: TextView,
    val scientificNameText: TextView,
    val shareBtn: ImageView,
    val smallSizeImageFrame: FrameLayout,
    val smallSizeImageView: ShapeableImageView,
    val tabBarLayout: TabLayout,
    val toolbarLayout: Toolbar,
) : ViewBinding {
    /**
     * Exposes the coordinator root as View.
     */
    override fun getRoot(): View = rootView
}
