/*
 * Carries the v1 paywall's views as its builder passes them. Unlike IapPaywallBinding it has no
 * benefit list or spacer and only two plan cards, which use PaywallProductItemBinding. The bottom
 * row is the same IapBottomAreaBinding.
 */
package viewbinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import itembinding.PaywallProductItemBinding

/** The v1 paywall (layout fragment_iap_paywall_v1), built by IapPaywallV1Fragment.createBinding. */
class IapPaywallV1Binding(
    val rootView: ConstraintLayout,
    val bottomArea: IapBottomAreaBinding,
    val closeBtn: ImageView,
    val continueArea: ImageView,
    val continueTxt: TextView,
    val extraText: TextView,
    val loadingArea: ConstraintLayout,
    val productItem1: PaywallProductItemBinding,
    val productItem2: PaywallProductItemBinding,
    val subTitleText: TextView,
    val titleText: TextView,
    val topBg: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
