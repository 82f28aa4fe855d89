package app.iap

import android.view.View
import androidx.core.content.ContextCompat
import com.facebook.applinks.b_2
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v1.IapPaywallV1Fragment
import fonts.FontUtils
import viewbinding.IapPaywallV1Binding

/**
 * Fills both paywall option cards, the continue button and the footer from one AdPresenter. Each
 * call sets text, fonts, colours and click listeners again for whichever packs are present.
 */
class PaywallPricesBinder(
    private val fragment: IapPaywallV1Fragment,
    private val binding: IapPaywallV1Binding,
) {
    suspend fun bind(state: AdPresenter) = with(fragment) {
        with(binding) {
            // The title and subtitle come from the paywall config when present. A null anywhere
            // along the chain falls back to the string resource.
            titleText.text = state.positionWithPacks?.position?.paywallConfig?.paywallTitle ?: getString(R.string.get_unlimited_access)
            subtitleText.text = state.positionWithPacks?.position?.paywallConfig?.paywallSubTitle ?: getString(R.string.become_pro_gardener)
            // Any selectedIndex other than 0 (for example -1 or 2) counts as the second option
            // here. This value drives the first card and both footer texts. The second card checks
            // selectedIndex directly.
            val selectedItem = when (state.selectedIndex) {
                0 -> 0
                else -> 1
            }
            // promoIndex decides which card gets the badge: 0 for the first, 1 for the second, and
            // any other value for neither.
            val hasTrial = state.promoIndex
            // When a pack is null, its card is not touched at all, including its click listener.
            state.firstPack?.let { pack ->
                val config = pack.packConfig
                // The last listener argument is 2 for this card and 1 for the second card.
                firstOption.container.setOnClickListener(PaywallClickListener(fragment, state, 2))
                if (hasTrial == 0) {
                    // This code only ever sets VISIBLE; nothing in this binder hides the badge
                    // again.
                    firstOption.promoBadge.visibility = View.VISIBLE
                }
                firstOption.titleText.apply {
                    // orEmpty turns a null title into "", so the card is cleared rather than
                    // keeping earlier text.
                    text = config.title.orEmpty()
                    textSize = 16f
                    // Titles and prices use weight 700 at 16sp, and subtitles and detail text use
                    // weight 400 at 12sp. TextView.setTextSize(float) is in sp.
                    typeface = FontUtils.getTypeface(requireContext(), R.font.inter, 700)
                }
                firstOption.subtitleText.apply {
                    text = b_2.o(pack)
                    textSize = 12f
                    typeface = FontUtils.getTypeface(requireContext(), R.font.inter, 400)
                }
                firstOption.priceText.apply {
                    text = b_2.l(requireContext(), pack)
                    textSize = 16f
                    typeface = FontUtils.getTypeface(requireContext(), R.font.inter, 700)
                }
                firstOption.detailText.apply {
                    // unitAnchorPrice is assigned as is. A null value leaves the detail text
                    // empty.
                    text = config.unitAnchorPrice
                    textSize = 12f
                    typeface = FontUtils.getTypeface(requireContext(), R.font.inter, 400)
                }
                val itemBacground = firstOption.cardBackground
                val tickIC = firstOption.tickIcon
                // Both branches set the colour of all four texts, the tick image and the
                // background. This lets a card switch fully between the selected and unselected
                // look.
                if (selectedItem == 0) {
                    val color = ContextCompat.getColor(requireContext(), R.color.primary_text_dark)
                    tickIC.setImageResource(R.drawable.ic_tick_select)
                    firstOption.titleText.setTextColor(color)
                    firstOption.subtitleText.setTextColor(color)
                    firstOption.priceText.setTextColor(color)
                    firstOption.detailText.setTextColor(color)
                    itemBacground.setBackgroundResource(R.drawable.iap_selected_item_v1_bg)
                } else {
                    val color = ContextCompat.getColor(requireContext(), R.color.secondary_text_dark)
                    tickIC.setImageResource(R.drawable.ic_tick_no_select)
                    firstOption.titleText.setTextColor(color)
                    firstOption.subtitleText.setTextColor(color)
                    firstOption.priceText.setTextColor(color)
                    firstOption.detailText.setTextColor(color)
                    itemBacground.setBackgroundResource(R.drawable.iap_unselected_item_v1_bg)
                }
            }
            state.secondPack?.let { pack ->
                val config = pack.packConfig
                secondOption.container.setOnClickListener(PaywallClickListener(fragment, state, 1))
                if (hasTrial == 1) {
                    secondOption.promoBadge.visibility = View.VISIBLE
                }
                secondOption.titleText.apply {
                    text = config.title.orEmpty()
                    textSize = 16f
                    typeface = FontUtils.getTypeface(requireContext(), R.font.inter, 700)
                }
                secondOption.subtitleText.apply {
                    text = b_2.o(pack)
                    textSize = 12f
                    typeface = FontUtils.getTypeface(requireContext(), R.font.inter, 400)
                }
                secondOption.priceText.apply {
                    text = b_2.l(requireContext(), pack)
                    textSize = 16f
                    typeface = FontUtils.getTypeface(requireContext(), R.font.inter, 700)
                }
                secondOption.detailText.apply {
                    text = config.unitAnchorPrice
                    textSize = 12f
                    typeface = FontUtils.getTypeface(requireContext(), R.font.inter, 400)
                }
                val itemBacground = secondOption.cardBackground
                val tickIC = secondOption.tickIcon
                // This compares the raw selectedIndex, so only exactly 1 styles the second card as
                // selected.
                if (state.selectedIndex == 1) {
                    val color = ContextCompat.getColor(requireContext(), R.color.primary_text_dark)
                    tickIC.setImageResource(R.drawable.ic_tick_select)
                    secondOption.titleText.setTextColor(color)
                    secondOption.subtitleText.setTextColor(color)
                    secondOption.priceText.setTextColor(color)
                    secondOption.detailText.setTextColor(color)
                    itemBacground.setBackgroundResource(R.drawable.iap_selected_item_v1_bg)
                } else {
                    val color = ContextCompat.getColor(requireContext(), R.color.secondary_text_dark)
                    tickIC.setImageResource(R.drawable.ic_tick_no_select)
                    secondOption.titleText.setTextColor(color)
                    secondOption.subtitleText.setTextColor(color)
                    secondOption.priceText.setTextColor(color)
                    secondOption.detailText.setTextColor(color)
                    itemBacground.setBackgroundResource(R.drawable.iap_unselected_item_v1_bg)
                }
            }
            // The continue listener is rebuilt from this same state on every bind.
            continueButton.setOnClickListener(PaywallClickListener(state, fragment))
            // Inside this apply, continueText resolves to the binding's view. Only `text` below
            // belongs to cancelAnytimeText.
            cancelAnytimeText.apply {
                // The CTA follows the collapsed selection. A missing pack, config or ctaText falls
                // back to the continue_text resource.
                continueText.text = if (selectedItem == 0) {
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
                // The footer uses the same rule with extraText, falling back to cancel_anytime.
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
