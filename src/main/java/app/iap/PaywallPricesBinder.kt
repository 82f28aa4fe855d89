/*
 * Renders one products state onto the two-option paywall: the title and subtitle, two product
 * cards, the continue button and the note under it. A card is filled only when its pack is
 * present. When filled, it gets a click listener, an optional promo badge, text sizes, Inter fonts
 * and a selected or unselected look. Views are only ever written, never reset. A badge made
 * visible therefore stays visible, and a card whose pack becomes null keeps whatever it showed
 * before.
 */
package app.iap

import android.view.View
import androidx.core.content.ContextCompat
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v1.IapPaywallV1Fragment
import app.fonts.FontLoader
import app.pricing.NewSubPriceLabelMapper
import android.icu.text.NumberFormat
import viewbinding.IapPaywallV1Binding

class PaywallPricesBinder(
    private val fragment: IapPaywallV1Fragment,
    private val binding: IapPaywallV1Binding,
) {
    suspend fun bind(state: AdPresenter) = with(fragment) {
        with(binding) {
            // Falls back to the bundled strings when the position, its outline or the title itself
            // is null; the subtitle below works the same way.
            titleText.text = state.positionWithPacks?.position?.paywallOutline?.paywallTitle ?: getString(R.string.get_unlimited_access)
            subTitleText.text = state.positionWithPacks?.position?.paywallOutline?.paywallSubTitle ?: getString(R.string.become_pro_gardener)
            // Collapses selectedIndex to 0 or 1. For example, 0 stays 0, while 1, 2 or -1 all
            // become 1, so any non-zero value picks the second pack for the CTA and note texts.
            val selectedItem = when (state.selectedIndex) {
                0 -> 0
                else -> 1
            }
            // promoIndex picks which card shows the promo badge: 0 for the first, 1 for the
            // second, and any other value neither.
            val hasTrial = state.promoIndex
            state.firstPack?.let { pack ->
                val config = pack.packConfig
                // The first card's listener is built with 2 and the second card's with 1; how
                // those codes are used is decided inside PaywallClickListener.
                productItem1.container.setOnClickListener(PaywallClickListener(fragment, state, 2))
                if (hasTrial == 0) {
                    productItem1.promoBadge.visibility = View.VISIBLE
                }
                productItem1.titleText.apply {
                    text = config.title.orEmpty()
                    textSize = 16f
                    // Titles and prices load Inter at weight 700, while subtitles and details load
                    // it at 400.
                    typeface = FontLoader.load(requireContext(), R.font.inter, 700)
                }
                productItem1.subtitleText.apply {
                    // Each description line is mapped to a label by NewSubPriceLabelMapper, using
                    // a currency format for the default locale and this pack, and the lines are
                    // joined with newlines; a null des list sets null text.
                    text = pack.packConfig.des?.joinToString("\n", transform = NewSubPriceLabelMapper(NumberFormat.getCurrencyInstance(), pack))
                    textSize = 12f
                    typeface = FontLoader.load(requireContext(), R.font.inter, 400)
                }
                productItem1.priceText.apply {
                    // prettyPrice is null when the pack has no product, which leaves the price
                    // text empty.
                    text = pack.product?.prettyPrice
                    textSize = 16f
                    typeface = FontLoader.load(requireContext(), R.font.inter, 700)
                }
                productItem1.detailText.apply {
                    text = config.unitAnchorPrice
                    textSize = 12f
                    typeface = FontLoader.load(requireContext(), R.font.inter, 400)
                }
                // Selected and unselected cards differ in tick icon, in the colour of all four
                // texts, and in background drawable.
                val itemBacground = productItem1.cardBackground
                val tickIC = productItem1.tickIcon
                if (selectedItem == 0) {
                    val color = ContextCompat.getColor(requireContext(), R.color.primary_text_dark)
                    tickIC.setImageResource(R.drawable.ic_tick_select)
                    productItem1.titleText.setTextColor(color)
                    productItem1.subtitleText.setTextColor(color)
                    productItem1.priceText.setTextColor(color)
                    productItem1.detailText.setTextColor(color)
                    itemBacground.setBackgroundResource(R.drawable.iap_selected_item_v1_bg)
                } else {
                    val color = ContextCompat.getColor(requireContext(), R.color.secondary_text_dark)
                    tickIC.setImageResource(R.drawable.ic_tick_no_select)
                    productItem1.titleText.setTextColor(color)
                    productItem1.subtitleText.setTextColor(color)
                    productItem1.priceText.setTextColor(color)
                    productItem1.detailText.setTextColor(color)
                    itemBacground.setBackgroundResource(R.drawable.iap_unselected_item_v1_bg)
                }
            }
            state.secondPack?.let { pack ->
                val config = pack.packConfig
                productItem2.container.setOnClickListener(PaywallClickListener(fragment, state, 1))
                if (hasTrial == 1) {
                    productItem2.promoBadge.visibility = View.VISIBLE
                }
                productItem2.titleText.apply {
                    text = config.title.orEmpty()
                    textSize = 16f
                    typeface = FontLoader.load(requireContext(), R.font.inter, 700)
                }
                productItem2.subtitleText.apply {
                    text = pack.packConfig.des?.joinToString("\n", transform = NewSubPriceLabelMapper(NumberFormat.getCurrencyInstance(), pack))
                    textSize = 12f
                    typeface = FontLoader.load(requireContext(), R.font.inter, 400)
                }
                productItem2.priceText.apply {
                    text = pack.product?.prettyPrice
                    textSize = 16f
                    typeface = FontLoader.load(requireContext(), R.font.inter, 700)
                }
                productItem2.detailText.apply {
                    text = config.unitAnchorPrice
                    textSize = 12f
                    typeface = FontLoader.load(requireContext(), R.font.inter, 400)
                }
                val itemBacground = productItem2.cardBackground
                val tickIC = productItem2.tickIcon
                // Unlike the first card, this tests the raw selectedIndex rather than
                // selectedItem. A value such as 2 therefore styles both cards as unselected, while
                // the CTA texts still come from the second pack.
                if (state.selectedIndex == 1) {
                    val color = ContextCompat.getColor(requireContext(), R.color.primary_text_dark)
                    tickIC.setImageResource(R.drawable.ic_tick_select)
                    productItem2.titleText.setTextColor(color)
                    productItem2.subtitleText.setTextColor(color)
                    productItem2.priceText.setTextColor(color)
                    productItem2.detailText.setTextColor(color)
                    itemBacground.setBackgroundResource(R.drawable.iap_selected_item_v1_bg)
                } else {
                    val color = ContextCompat.getColor(requireContext(), R.color.secondary_text_dark)
                    tickIC.setImageResource(R.drawable.ic_tick_no_select)
                    productItem2.titleText.setTextColor(color)
                    productItem2.subtitleText.setTextColor(color)
                    productItem2.priceText.setTextColor(color)
                    productItem2.detailText.setTextColor(color)
                    itemBacground.setBackgroundResource(R.drawable.iap_unselected_item_v1_bg)
                }
            }
            // Passing the state first selects a different PaywallClickListener constructor from
            // the one the cards use.
            continueArea.setOnClickListener(PaywallClickListener(state, fragment))
            // Inside this apply, continueTxt resolves to the binding's view. Only `text` below
            // belongs to extraText.
            extraText.apply {
                // Uses the selected pack's ctaText, or the continue_text string when that pack,
                // its config or its ctaText is null. For example, with selectedItem 1 and no
                // second pack, the default shows even if the first pack has a ctaText.
                continueTxt.text = if (selectedItem == 0) {
                    val config = state.firstPack?.packConfig
                    if (state.firstPack == null || config == null || config.ctaText == null) {
                        getString(R.string.continue_text)
                    } else {
                        config.ctaText
                    }
                } else {
                    val config = state.secondPack?.packConfig
                    if (state.secondPack == null || config == null || config.ctaText == null) {
                        getString(R.string.continue_text)
                    } else {
                        config.ctaText
                    }
                }
                // The note follows the same rule, using extraText with the cancel_anytime
                // fallback.
                text = if (selectedItem == 0) {
                    val config = state.firstPack?.packConfig
                    if (state.firstPack == null || config == null || config.extraText == null) {
                        getString(R.string.cancel_anytime)
                    } else {
                        config.extraText
                    }
                } else {
                    val config = state.secondPack?.packConfig
                    if (state.secondPack == null || config == null || config.extraText == null) {
                        getString(R.string.cancel_anytime)
                    } else {
                        config.extraText
                    }
                }
            }
        }
    }
}
