/*
 * Draws one paywall state onto the paywall view binding: the header texts, three plan cards and
 * the continue area. PlanStateCollector calls update once for each state it collects. update
 * changes the existing views in place, so any view that a branch does not set keeps the value an
 * earlier update gave it. A card is filled only when its pack is non-null. Its selected colors
 * depend on whether selectedProductInOrder equals the card's index (0, 1 or 2), and
 * originalSelectedProductInOrder only decides which card shows its highlight badge. The same
 * selectedProductInOrder index picks the pack whose ctaText and switchText label the continue
 * button and the extra text.
 */
package app.iap.paywall

import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import android.icu.text.NumberFormat
import app.pricing.NewSubPriceLabelMapper
import iap.DescriptionWithTextStyle
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v2.IapPaywallV2Fragment
import app.fonts.FontLoader
import viewbinding.IapPaywallBinding

/**
 * IapPaywallV2 - PlanBindingCollector
 * Updates UI based on selected plan.
 */
class PlanBindingCollector(
    private val fragment: IapPaywallV2Fragment,
    private val binding: IapPaywallBinding
) {
    /**
     * Each requireContext call below throws if the fragment is detached; the callers run this only
     * while the fragment's lifecycle is at least STARTED.
     */
    fun update(stableState: IapPaywallV2StableState) {
        // Each header text falls back to its string resource when positionWithProduct, position,
        // paywallOutline or the text itself is null.
        binding.titleText.text = stableState.positionWithProduct?.position?.paywallOutline?.paywallTitle ?: fragment.getString(R.string.get_unlimited_access)
        binding.subTitleText.text = stableState.positionWithProduct?.position?.paywallOutline?.paywallSubTitle
            ?: fragment.getString(R.string.become_pro_gardener)
        // The three index checks exclude each other, so at most one card gets the selected look. A
        // value outside 0..2 draws every shown card as unselected.
        val isBasePack = stableState.selectedProductInOrder == 0
        val pack1 = stableState.pack1WithProduct
        val pack2 = stableState.pack2WithProduct
        val pack3 = stableState.pack3WithProduct
        // A null pack skips this card completely, leaving its views and any listener from an
        // earlier update as they were. Otherwise the click area gets a new PaywallClickListener
        // that holds this stableState and replaces the one holding the previous state. The integer
        // passed is 1 here, 3 for the second card and 0 for the third.
        pack1?.let { plan ->
            binding.productItem1.clickArea.setOnClickListener(
                PaywallClickListener(
                    fragment,
                    stableState,
                    1
                )
            )
            // The badge is only ever made visible in this method, never hidden. Once shown on a
            // card, it stays shown through later updates of the same binding.
            if (stableState.originalSelectedProductInOrder == 0) {
                binding.productItem1.highlightBadge.visibility = View.VISIBLE
            }
            val config = plan.packConfig
            // A null title shows as empty text rather than keeping an earlier title.
            val packTitle = config.title.orEmpty()
            val titleTv = binding.productItem1.tvTitle
            titleTv.text = packTitle
            titleTv.textSize = 14f
            // FontLoader is asked for the inter font with 500 for the title and description lines
            // and 400 for the price line.
            titleTv.typeface =
                FontLoader.load(fragment.requireContext(), R.font.inter, 500)
            // One line of height and no wrapping give the auto-size below a single line to fit the
            // text into.
            titleTv.setLines(1)
            titleTv.maxLines = 1
            // Uniform auto-size with defaults scales the text to fit the view's bounds. It is
            // enabled only on API 26 and later; on older devices the 14sp size stays fixed and a
            // long title is cut at one line.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(titleTv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            }
            // The first price text is a template filled in with the product's price
            val packPrice = NewSubPriceLabelMapper(NumberFormat.getCurrencyInstance(), plan)(DescriptionWithTextStyle(config.des?.getOrNull(0)?.text.orEmpty(), null))
            // A missing des list or first entry passes an empty template to the price label mapper.
            val priceTv = binding.productItem1.tvPrice
            priceTv.text = packPrice
            priceTv.textSize = 14f
            priceTv.typeface =
                FontLoader.load(fragment.requireContext(), R.font.inter, 400)
            priceTv.setLines(1)
            priceTv.maxLines = 1
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(priceTv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            }
            // des1 feeds the two description lines under the price. It is separate from des, whose
            // first entry alone feeds the price line above.
            val packDesc = config.des1
            val packDescPrice2Tv = binding.productItem1.tvDescPrice2
            val packDescPrice1Tv = binding.productItem1.tvDescPrice1
            
            // A null des1 leaves both description views as an earlier call left them.
            if (packDesc != null) {
                // A single entry is shown as plain text at 12sp without going through the mapper, and
                // the second line is hidden.
                if (packDesc.size == 1) {
                    packDescPrice1Tv.text = packDesc.getOrNull(0)?.text.orEmpty()
                    packDescPrice1Tv.textSize = 12f
                    packDescPrice1Tv.typeface =
                        FontLoader.load(fragment.requireContext(), R.font.inter, 500)
                    packDescPrice2Tv.visibility = View.GONE
                } else {
                    // Any size other than 1, including an empty list, ends up here. The first
                    // entry goes through a new mapper as a price template at 18sp, and an empty
                    // list gives the mapper an empty template.
                    packDescPrice1Tv.text = NewSubPriceLabelMapper(NumberFormat.getCurrencyInstance(), plan)(DescriptionWithTextStyle(packDesc.getOrNull(0)?.text.orEmpty(), null))
                    packDescPrice1Tv.textSize = 18f
                    packDescPrice1Tv.typeface =
                        FontLoader.load(fragment.requireContext(), R.font.inter, 500)
                    packDescPrice1Tv.setLines(1)
                    packDescPrice1Tv.maxLines = 1
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(packDescPrice1Tv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                    }
                    // The second entry is shown raw, without the mapper. Entries after index 1 are
                    // never shown, and a missing second entry gives an empty line.
                    packDescPrice2Tv.text = packDesc.getOrNull(1)?.text.orEmpty()
                    packDescPrice2Tv.textSize = 12f
                    packDescPrice2Tv.typeface =
                        FontLoader.load(fragment.requireContext(), R.font.inter, 500)
                    packDescPrice2Tv.setLines(1)
                    packDescPrice2Tv.maxLines = 1
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(packDescPrice2Tv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                    }
                }
            }
            val priceLayout = binding.productItem1.priceBackground
            val rootLayout = binding.productItem1.itemBackground
            // Example: selectedProductInOrder 0 gives this card primary_text_dark for the title
            // and price, primary_text_light for both description lines, and the selected item and
            // price backgrounds.
            if (isBasePack) {
                val selectedTextColor = ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.primary_text_dark
                )
                val selectedDescColor = ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.primary_text_light
                )
                titleTv.setTextColor(selectedTextColor)
                priceTv.setTextColor(selectedTextColor)
                packDescPrice1Tv.setTextColor(selectedDescColor)
                packDescPrice2Tv.setTextColor(selectedDescColor)
                rootLayout.setBackgroundResource(R.drawable.iap_selected_item_v2_bg)
                priceLayout.setBackgroundResource(R.drawable.iap_selected_item_price_v2_bg)
            } else {
                // Both branches set all four text colors and both backgrounds, so a card drawn as
                // selected by an earlier update is fully restyled when the selection moves away.
                // When unselected, all four texts share secondary_text_dark.
                val unselectedTextColor = ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.secondary_text_dark
                )
                titleTv.setTextColor(unselectedTextColor)
                priceTv.setTextColor(unselectedTextColor)
                packDescPrice1Tv.setTextColor(unselectedTextColor)
                packDescPrice2Tv.setTextColor(unselectedTextColor)
                rootLayout.setBackgroundResource(R.drawable.iap_unselected_item_v2_bg)
                priceLayout.setBackgroundResource(R.drawable.iap_unselected_item_price_v2_bg)
            }
        }
        // Example: selectedProductInOrder 1 with originalSelectedProductInOrder 0 gives card 1 its
        // badge but unselected colors, gives card 2 the selected colors, and takes the continue
        // texts from pack2.
        val isCurrentSelectedProductYearly = stableState.selectedProductInOrder == 1
        // This card repeats card 1's steps on productItem2, driven by index 1.
        pack2?.let { plan ->
            binding.productItem2.clickArea.setOnClickListener(
                PaywallClickListener(
                    fragment,
                    stableState,
                    3
                )
            )
            // This card's badge depends on originalSelectedProductInOrder 1, the same index that
            // gives it the selected colors.
            if (stableState.originalSelectedProductInOrder == 1) {
                binding.productItem2.highlightBadge.visibility = View.VISIBLE
            }
            val config = plan.packConfig
            val packTitle = config.title.orEmpty()
            val titleTv = binding.productItem2.tvTitle
            titleTv.text = packTitle
            titleTv.textSize = 14f
            titleTv.typeface =
                FontLoader.load(fragment.requireContext(), R.font.inter, 500)
            titleTv.setLines(1)
            titleTv.maxLines = 1
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(titleTv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            }
            // The price line always takes its template from the first entry of des, never from
            // des1.
            val packPrice = NewSubPriceLabelMapper(NumberFormat.getCurrencyInstance(), plan)(DescriptionWithTextStyle(config.des?.getOrNull(0)?.text.orEmpty(), null))
            val priceTv = binding.productItem2.tvPrice
            priceTv.text = packPrice
            priceTv.textSize = 14f
            priceTv.typeface =
                FontLoader.load(fragment.requireContext(), R.font.inter, 400)
            priceTv.setLines(1)
            priceTv.maxLines = 1
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(priceTv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            }
            val packDesc = config.des1
            val packDescPrice2Tv = binding.productItem2.tvDescPrice2
            val packDescPrice1Tv = binding.productItem2.tvDescPrice1
            // This is the same three-way split as card 1: a null list keeps the old views, a
            // single entry is shown raw at 12sp and hides the second line, and any other size goes
            // through the mapper.
            if (packDesc != null) {
                if (packDesc.size == 1) {
                    packDescPrice1Tv.text = packDesc.getOrNull(0)?.text.orEmpty()
                    packDescPrice1Tv.textSize = 12f
                    packDescPrice1Tv.typeface =
                        FontLoader.load(fragment.requireContext(), R.font.inter, 500)
                    packDescPrice2Tv.visibility = View.GONE
                } else {
                    // Each call builds its own mapper and currency formatter;
                    // NumberFormat.getCurrencyInstance uses the device's default locale.
                    packDescPrice1Tv.text = NewSubPriceLabelMapper(NumberFormat.getCurrencyInstance(), plan)(DescriptionWithTextStyle(packDesc.getOrNull(0)?.text.orEmpty(), null))
                    packDescPrice1Tv.textSize = 18f
                    packDescPrice1Tv.typeface =
                        FontLoader.load(fragment.requireContext(), R.font.inter, 500)
                    packDescPrice1Tv.setLines(1)
                    packDescPrice1Tv.maxLines = 1
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(packDescPrice1Tv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                    }
                    packDescPrice2Tv.text = packDesc.getOrNull(1)?.text.orEmpty()
                    packDescPrice2Tv.textSize = 12f
                    packDescPrice2Tv.typeface =
                        FontLoader.load(fragment.requireContext(), R.font.inter, 500)
                    packDescPrice2Tv.setLines(1)
                    packDescPrice2Tv.maxLines = 1
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(packDescPrice2Tv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                    }
                }
            }
            val priceLayout = binding.productItem2.priceBackground
            val rootLayout = binding.productItem2.itemBackground
            // The colors and backgrounds match card 1, but they are chosen by
            // selectedProductInOrder 1.
            if (isCurrentSelectedProductYearly) {
                val selectedTextColor = ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.primary_text_dark
                )
                val selectedDescColor = ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.primary_text_light
                )
                titleTv.setTextColor(selectedTextColor)
                priceTv.setTextColor(selectedTextColor)
                packDescPrice1Tv.setTextColor(selectedDescColor)
                packDescPrice2Tv.setTextColor(selectedDescColor)
                rootLayout.setBackgroundResource(R.drawable.iap_selected_item_v2_bg)
                priceLayout.setBackgroundResource(R.drawable.iap_selected_item_price_v2_bg)
            } else {
                val unselectedTextColor = ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.secondary_text_dark
                )
                titleTv.setTextColor(unselectedTextColor)
                priceTv.setTextColor(unselectedTextColor)
                packDescPrice1Tv.setTextColor(unselectedTextColor)
                packDescPrice2Tv.setTextColor(unselectedTextColor)
                rootLayout.setBackgroundResource(R.drawable.iap_unselected_item_v2_bg)
                priceLayout.setBackgroundResource(R.drawable.iap_unselected_item_price_v2_bg)
            }
        }
        // Card 3 takes the selected look only for selectedProductInOrder 2.
        val isLastProductSelected = stableState.selectedProductInOrder == 2
        // This card repeats card 1's steps on productItem3, driven by index 2.
        pack3?.let { plan ->
            binding.productItem3.clickArea.setOnClickListener(
                PaywallClickListener(
                    fragment,
                    stableState,
                    0
                )
            )
            // This card's badge depends on originalSelectedProductInOrder 2.
            if (stableState.originalSelectedProductInOrder == 2) {
                binding.productItem3.highlightBadge.visibility = View.VISIBLE
            }
            val config = plan.packConfig
            val packTitle = config.title.orEmpty()
            val titleTv = binding.productItem3.tvTitle
            titleTv.text = packTitle
            titleTv.textSize = 14f
            titleTv.typeface =
                FontLoader.load(fragment.requireContext(), R.font.inter, 500)
            titleTv.setLines(1)
            titleTv.maxLines = 1
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(titleTv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            }
            val packPrice = NewSubPriceLabelMapper(NumberFormat.getCurrencyInstance(), plan)(DescriptionWithTextStyle(config.des?.getOrNull(0)?.text.orEmpty(), null))
            val priceTv = binding.productItem3.tvPrice
            priceTv.text = packPrice
            priceTv.textSize = 14f
            priceTv.typeface =
                FontLoader.load(fragment.requireContext(), R.font.inter, 400)
            priceTv.setLines(1)
            priceTv.maxLines = 1
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(priceTv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            }
            // A null des1 leaves this card's description lines as an earlier update set them.
            val packDesc = config.des1
            val packDescPrice2Tv = binding.productItem3.tvDescPrice2
            val packDescPrice1Tv = binding.productItem3.tvDescPrice1
            if (packDesc != null) {
                if (packDesc.size == 1) {
                    packDescPrice1Tv.text = packDesc.getOrNull(0)?.text.orEmpty()
                    packDescPrice1Tv.textSize = 12f
                    packDescPrice1Tv.typeface =
                        FontLoader.load(fragment.requireContext(), R.font.inter, 500)
                    packDescPrice2Tv.visibility = View.GONE
                } else {
                    // As on the other cards, an empty or longer list takes this branch. Only
                    // indexes 0 and 1 are read, through getOrNull, so a short list never throws.
                    packDescPrice1Tv.text = NewSubPriceLabelMapper(NumberFormat.getCurrencyInstance(), plan)(DescriptionWithTextStyle(packDesc.getOrNull(0)?.text.orEmpty(), null))
                    packDescPrice1Tv.textSize = 18f
                    packDescPrice1Tv.typeface =
                        FontLoader.load(fragment.requireContext(), R.font.inter, 500)
                    packDescPrice1Tv.setLines(1)
                    packDescPrice1Tv.maxLines = 1
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(packDescPrice1Tv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                    }
                    packDescPrice2Tv.text = packDesc.getOrNull(1)?.text.orEmpty()
                    packDescPrice2Tv.textSize = 12f
                    packDescPrice2Tv.typeface =
                        FontLoader.load(fragment.requireContext(), R.font.inter, 500)
                    packDescPrice2Tv.setLines(1)
                    packDescPrice2Tv.maxLines = 1
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(packDescPrice2Tv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                    }
                }
            }
            val priceLayout = binding.productItem3.priceBackground
            val rootLayout = binding.productItem3.itemBackground
            // Selected and unselected styling here uses the same color and drawable resources as
            // the other two cards.
            if (isLastProductSelected) {
                val selectedTextColor = ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.primary_text_dark
                )
                val selectedDescColor = ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.primary_text_light
                )
                titleTv.setTextColor(selectedTextColor)
                priceTv.setTextColor(selectedTextColor)
                packDescPrice1Tv.setTextColor(selectedDescColor)
                packDescPrice2Tv.setTextColor(selectedDescColor)
                rootLayout.setBackgroundResource(R.drawable.iap_selected_item_v2_bg)
                priceLayout.setBackgroundResource(R.drawable.iap_selected_item_price_v2_bg)
            } else {
                val unselectedTextColor = ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.secondary_text_dark
                )
                titleTv.setTextColor(unselectedTextColor)
                priceTv.setTextColor(unselectedTextColor)
                packDescPrice1Tv.setTextColor(unselectedTextColor)
                packDescPrice2Tv.setTextColor(unselectedTextColor)
                rootLayout.setBackgroundResource(R.drawable.iap_unselected_item_v2_bg)
                priceLayout.setBackgroundResource(R.drawable.iap_unselected_item_price_v2_bg)
            }
        }
        // The continue area gets a new listener on every update. It is built with the state first
        // and the fragment second, unlike the card listeners, so it always refers to the state
        // from the latest update.
        binding.continueArea.setOnClickListener(
            PaywallClickListener(
                stableState,
                fragment,
            )
        )
        val cancelAnyTimeTv = binding.extraText
        val continueBtn = binding.continueTxt
        // Only 0, 1 and 2 are handled. Any other value leaves both texts as an earlier update left
        // them.
        when (stableState.selectedProductInOrder) {
            0 -> {
                val config = pack1?.packConfig
                // A null pack for the chosen index gives a null config, so both texts fall back to
                // their string resources.
                val btnText = config?.ctaText ?: fragment.getString(R.string.continue_text)
                continueBtn.text = btnText
                val cancelAnyTimeText =
                    config?.switchText ?: fragment.getString(R.string.cancel_anytime)
                cancelAnyTimeTv.text = cancelAnyTimeText
            }
            1 -> {
                val config = pack2?.packConfig
                val btnText = config?.ctaText ?: fragment.getString(R.string.continue_text)
                continueBtn.text = btnText
                val cancelAnyTimeText =
                    config?.switchText ?: fragment.getString(R.string.cancel_anytime)
                cancelAnyTimeTv.text = cancelAnyTimeText
            }
            2 -> {
                val config = pack3?.packConfig
                val btnText = config?.ctaText ?: fragment.getString(R.string.continue_text)
                continueBtn.text = btnText
                val cancelAnyTimeText =
                    config?.switchText ?: fragment.getString(R.string.cancel_anytime)
                cancelAnyTimeTv.text = cancelAnyTimeText
            }
        }
    }
}
