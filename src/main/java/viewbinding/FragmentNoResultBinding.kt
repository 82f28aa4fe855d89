/*
 * Carries the no-result screen's views exactly as its builder passes them, with no lookup of its
 * own. The two buttons are FrameLayouts whose labels are separate TextViews, and getRoot returns
 * rootView.
 */
package viewbinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.veltelix.ads.NativeAdView

/** Binding of fragment_no_result. */
class FragmentNoResultBinding(
    val rootView: ConstraintLayout,
    val bottomBtn: FrameLayout,
    val bottomBtnText: TextView,
    val closeBtn: ImageView,
    val descText: TextView,
    val iconImg: ImageView,
    val nativeAdExceptions: NativeAdView,
    val plantImg: ImageView,
    val titleText: TextView,
    val topBtn: FrameLayout,
    val topBtnText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
