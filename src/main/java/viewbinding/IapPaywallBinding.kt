/*
 * Carries the v2 paywall's views as its builder passes them. The bottom row and the three plan
 * cards arrive as their own bindings, IapBottomAreaBinding and ProductItemBinding, so their inner
 * views are reached through those. getRoot returns rootView.
 */
package viewbinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The v2 paywall (layout fragment_iap_paywall_v2), built by IapPaywallV2Fragment.createBinding. */
class IapPaywallBinding(
    val rootView: ConstraintLayout,
    val benefitList: RecyclerView,
    val bottomArea: IapBottomAreaBinding,
    val closeBtn: ImageView,
    val continueArea: ImageView,
    val continueTxt: TextView,
    val extraText: TextView,
    val loadingArea: ConstraintLayout,
    val productItem1: ProductItemBinding,
    val productItem2: ProductItemBinding,
    val productItem3: ProductItemBinding,
    val space: View,
    val subTitleText: TextView,
    val titleText: TextView,
    val topBg: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
