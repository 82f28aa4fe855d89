package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout iap_v2_benefit_item_view: secondary is the icon (item_img), tertiary the card (the root),
 * extra the bottom line (text_bottom) and extraTwo the top line (text_top).
 */
class IapV2BenefitItemViewBinding(
    private val rootView: ConstraintLayout,
    val secondary: ImageView,
    val tertiary: ConstraintLayout,
    val extra: TextView,
    val extraTwo: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
