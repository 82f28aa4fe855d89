/*
 * Wraps one already inflated v2 plan card: bind casts the view to a FrameLayout and finds each
 * child by id inside it, so cards that share the same ids each get their own views. getRoot
 * returns that FrameLayout.
 */
package viewbinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.nordevio.plant.identifier.diagnosis.R

/** One plan card of the v2 paywall (layout iap_product_item_v2); the card itself is cardLayout. */
class ProductItemBinding(
    val cardLayout: FrameLayout,
    val clickArea: View,
    val highlightBadge: TextView,
    val itemBackground: View,
    val priceBackground: FrameLayout,
    val tvDescPrice1: TextView,
    val tvDescPrice2: TextView,
    val tvPrice: TextView,
    val tvTitle: TextView,
) : ViewBinding {
    override fun getRoot(): View = cardLayout

    companion object {
        /**
         * A view that is not a FrameLayout throws ClassCastException. An id that is not found
         * yields null, and Kotlin's null check on the non-null constructor parameter turns that
         * into a NullPointerException.
         */
        @JvmStatic
        fun bind(view: View) = ProductItemBinding(
            view as FrameLayout,
            view.findViewById(R.id.click_area),
            view.findViewById(R.id.highlight_badge),
            view.findViewById(R.id.item_background),
            view.findViewById(R.id.price_background),
            view.findViewById(R.id.tv_desc_price1),
            view.findViewById(R.id.tv_desc_price2),
            view.findViewById(R.id.tv_price),
            view.findViewById(R.id.tv_title),
        )
    }
}
