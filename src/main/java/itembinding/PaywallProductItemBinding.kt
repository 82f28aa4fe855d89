/*
 * Holds one v1 paywall plan card: its root FrameLayout plus its background, texts, promo badge and
 * tick icon. bind fills these by looking each child up with findViewById.
 */
package itembinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.nordevio.plant.identifier.diagnosis.R

/** One plan card of the v1 paywall (layout paywall_product_item); the card itself is the container. */
class PaywallProductItemBinding(
    val container: FrameLayout,
    val cardBackground: View,
    val detailText: TextView,
    val priceText: TextView,
    val promoBadge: TextView,
    val subtitleText: TextView,
    val tickIcon: ImageView,
    val titleText: TextView,
) : ViewBinding {
    override fun getRoot(): View = container

    /**
     * bind expects the card's root to be a FrameLayout, or the cast throws ClassCastException.
     * Each child is looked up by id under that root.
     */
    companion object {
        @JvmStatic
        fun bind(view: View) = PaywallProductItemBinding(
            view as FrameLayout,
            view.findViewById(R.id.card_background),
            view.findViewById(R.id.detail_text),
            view.findViewById(R.id.price_text),
            view.findViewById(R.id.promo_badge),
            view.findViewById(R.id.subtitle_text),
            view.findViewById(R.id.tick_icon),
            view.findViewById(R.id.title_text),
        )
    }
}
