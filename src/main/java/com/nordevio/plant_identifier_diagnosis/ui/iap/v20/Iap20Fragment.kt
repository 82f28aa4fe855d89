/*
 * Shows a three-pack paywall built from the navigation arguments, with a horizontal list of four
 * benefits and a continue button whose texts follow the chosen pack. createBinding inflates the
 * layout and builds the binding by hand. setupViews then wires the click listeners, fills the
 * benefits list, fills each card through bindPackView and calls selectPack for the starting
 * choice. selectPack writes the chosen product id into purchaseViewModel, and bindPackView
 * compares against that id. updatePackStyle restyles a card either way, so each call fully
 * overwrites the styling left by the previous one.
 */
package com.nordevio.plant_identifier_diagnosis.ui.iap.v20

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import app.helpers.AppUtils
import coil.load
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview.CollectionView
import com.nordevio.plant_identifier_diagnosis.domain.model.iap.IAP_POSITION
import com.nordevio.plant_identifier_diagnosis.domain.model.iap.IapPage
import com.nordevio.plant_identifier_diagnosis.domain.model.iap.v20.Iap20Pack
import collection.LayoutMode
import screen.ScreenConfig
import databinding.FragmentIap20Binding
import databinding.PackItemBinding
import androidx.core.view.isGone
import paywall.BaseFragment
import iap20.BenefitItem
import iap20.BenefitsAdapter
import iap20.IapClickListener
import iap20.Iap20FragmentArgs
import iap20.PackType

/**
 * Supplies BaseFragment with this screen's page name, fragment id, position and page, with the
 * last two read straight from the navigation arguments.
 */
class Iap20Fragment : BaseFragment<FragmentIap20Binding>() {
    /**
     * Only read here, by trackClose: true logs the close as iap_click_x, false as iap_click_back.
     */
    var closeClicked: Boolean = false
    /**
     * Holds page and iapPosition; selectPack, position and page read args.page again on each call
     * instead of caching it.
     */
    val args: Iap20FragmentArgs by navArgs()
    override val pageName = "paywall_2.0"
    override val fragmentId = R.id.iap20Fragment

    /**
     * Created on first use, when setupViews attaches it to the benefits list.
     */
    private val benefitsAdapter by lazy { BenefitsAdapter() }

    /**
     * Starts from the base config and turns off only the back button.
     */
    override fun createConfig(): ScreenConfig = super.createConfig().apply {
        hasBackButton = false
    }

    override fun createBinding(inflater: LayoutInflater, view: ViewGroup?): FragmentIap20Binding {
        // Inflated with attachToRoot false, so the parent only supplies layout params and the
        // fragment attaches the returned root.
        val root = inflater.inflate(R.layout.fragment_iap20, view, false)
        // Bind every child view; the first one missing from the layout is reported
        var missingId = R.id.collection_iap20_benefits
        val benefits = ViewBindings.findChildViewById<CollectionView>(root, R.id.collection_iap20_benefits)
        if (benefits != null) {
            missingId = R.id.image_iap20_close
            val closeImage = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.image_iap20_close)
            if (closeImage != null) {
                missingId = R.id.image_iap20_continue_bg
                val continueBg = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.image_iap20_continue_bg)
                if (continueBg != null) {
                    missingId = R.id.image_iap20_top_bg
                    // The top background must exist for binding to succeed, but it is not kept in
                    // the binding.
                    if (ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.image_iap20_top_bg) != null) {
                        missingId = R.id.text_iap20_continue
                        val ctaText = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.text_iap20_continue)
                        if (ctaText != null) {
                            missingId = R.id.text_iap20_extra
                            val extraText = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.text_iap20_extra)
                            if (extraText != null) {
                                missingId = R.id.text_iap20_sub_title
                                val subTitle = ViewBindings.findChildViewById<TextView>(root, R.id.text_iap20_sub_title)
                                if (subTitle != null) {
                                    missingId = R.id.text_iap20_terms_policy_restore
                                    val termsPolicyRestore = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.text_iap20_terms_policy_restore)
                                    if (termsPolicyRestore != null) {
                                        missingId = R.id.text_iap20_title
                                        val title = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.text_iap20_title)
                                        if (title != null) {
                                            missingId = R.id.view_iap20_gradient_bg
                                            val gradientBg: View? = ViewBindings.findChildViewById(root, R.id.view_iap20_gradient_bg)
                                            if (gradientBg != null) {
                                                missingId = R.id.view_iap20_pack1
                                                val pack1View: View? = ViewBindings.findChildViewById(root, R.id.view_iap20_pack1)
                                                if (pack1View != null) {
                                                    // Each pack container is wrapped in its own
                                                    // PackItemBinding, so all three cards share the same
                                                    // child view ids.
                                                    val pack1 = PackItemBinding.bind(pack1View)
                                                    missingId = R.id.view_iap20_pack2
                                                    val pack2View: View? = ViewBindings.findChildViewById(root, R.id.view_iap20_pack2)
                                                    if (pack2View != null) {
                                                        val pack2 = PackItemBinding.bind(pack2View)
                                                        missingId = R.id.view_iap20_pack3
                                                        val pack3View: View? = ViewBindings.findChildViewById(root, R.id.view_iap20_pack3)
                                                        if (pack3View != null) {
                                                            val pack3 = PackItemBinding.bind(pack3View)
                                                            // The cast requires the layout's root to be a
                                                            // ConstraintLayout, or it throws ClassCastException.
                                                            return FragmentIap20Binding(
                                                                root as ConstraintLayout, benefits, closeImage,
                                                                continueBg, ctaText, extraText, subTitle,
                                                                termsPolicyRestore, title, gradientBg,
                                                                pack1, pack2, pack3
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then names that view, e.g.
        // text_iap20_title if the title is absent.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        super.setupViews()

        // Each view gets this fragment and a distinct integer: 0 close, 1 continue text, 2 to 4
        // the three pack cards in order.
        binding.closeImage.setOnClickListener(IapClickListener(this, 0))
        binding.ctaText.setOnClickListener(IapClickListener(this, 1))

        binding.pack1.root.setOnClickListener(IapClickListener(this, 2))
        binding.pack2.root.setOnClickListener(IapClickListener(this, 3))
        binding.pack3.root.setOnClickListener(IapClickListener(this, 4))

        binding.benefits.apply {
            adapter = benefitsAdapter
            // applyLayoutMode is called inside the CollectionView companion's scope, applied to
            // this list with a horizontal layout.
            with(CollectionView) { applyLayoutMode(LayoutMode.HORIZONTAL) }
            // The four benefits are fixed in code and do not depend on args.page.
            benefitsAdapter.submitList(listOf(
                BenefitItem(R.drawable.iap_v2_benefit_item_bg_1, R.drawable.ic_crown_iap_v2, R.string.benefit_access_all),
                BenefitItem(R.drawable.iap_v2_benefit_item_bg_2, R.drawable.ic_unlimited_iap_v2, R.string.benefit_unlimited_identification),
                BenefitItem(R.drawable.iap_v2_benefit_item_bg_3, R.drawable.ic_diagnose_over_iap_v2, R.string.benefit_diagnose),
                BenefitItem(R.drawable.iap_v2_benefit_item_bg_4, R.drawable.ic_no_ads_iap_v2, R.string.benefit_no_ads)
            ))
        }

        // Populate UI elements
        val page = args.page
        // Title and subtitle come straight from the page arguments.
        binding.title.text = page.title
        binding.subTitle.text = page.subTitle

        // The cards are filled before selectPack runs, so their selected look here uses whatever
        // product id was already stored; selectPack then restyles all three.
        bindPackView(binding.pack1, page.pack1)
        bindPackView(binding.pack2, page.pack2)
        bindPackView(binding.pack3, page.pack3)

        binding.extraText.text = page.pack2?.extraText
        binding.ctaText.text = page.pack2?.ctaText

        // Only 1 and 3 pick the outer packs; 2, 0 or any other number, e.g. 5, falls back to
        // PACK2.
        val selectedPackType = when (page.selectedPack) {
            1 -> PackType.PACK1
            3 -> PackType.PACK3
            else -> PackType.PACK2 // default to PACK2
        }
        selectPack(selectedPackType)

        // Loads the continue button's background drawable through Coil.
        binding.continueBg.load(R.drawable.ic_btn_continue_iap)

        // Apply text colors for v2
        setupTermsText(binding.termsPolicyRestore, R.color.secondary_text_dark)
        // Asks for a fresh insets dispatch starting at the close image, once the views are set up.
        applyInsets()
    }

    /**
     * Looks up the pack for the type and stores its product id, styles that card as selected and
     * the other two as not, then shows its extra and continue texts. If that pack is null, the
     * stored id and both texts become null, yet the card is still styled as selected.
     */
    fun selectPack(packType: PackType) {
        val pack = when (packType) {
            PackType.PACK1 -> args.page.pack1
            PackType.PACK2 -> args.page.pack2
            PackType.PACK3 -> args.page.pack3
        }
        // Stored in the shared purchaseViewModel, where bindPackView looks for it when deciding a
        // card's initial style.
        purchaseViewModel.selectedProductId = pack?.productId

        // Update UI for all cards
        updatePackStyle(binding.pack1, packType == PackType.PACK1)
        updatePackStyle(binding.pack2, packType == PackType.PACK2)
        updatePackStyle(binding.pack3, packType == PackType.PACK3)

        // Update extra and CTA texts
        binding.extraText.text = pack?.extraText
        binding.ctaText.text = pack?.ctaText
    }

    /**
     * Fills one card from its pack data, which may be null. A missing pack gives saleOff 0.0 and
     * divisor 1.0, and the product lookup then gets a null id. Every text goes through
     * setPriceText with the same product, saleOff and divisor, so all lines of a card use one
     * product's values.
     */
    fun bindPackView(packView: PackItemBinding, packData: Iap20Pack?) {
        val saleOff = packData?.saleOff ?: 0.0
        val divisor = packData?.divisor ?: 1.0
        val product = purchaseViewModel.findProduct(packData?.productId)

        val label = packData?.label
        // The label is optional: it is shown and filled only when the pack has one, otherwise it
        // is removed from layout.
        if (label != null) {
            AppUtils.makeVisible(packView.label)
            setPriceText(packView.label, label, product, saleOff, divisor)
        } else {
            packView.label.isGone = true
        }
        setPriceText(packView.title, packData?.title, product, saleOff, divisor)
        setPriceText(packView.des1, packData?.des1, product, saleOff, divisor)

        var des2Center = packData?.des2Center
        // Exactly one description layout is visible: a centred des2 hides the top and bottom
        // lines, otherwise the top and bottom pair is shown and the centre line is hidden.
        if (des2Center != null) {
            packView.des2Top.isGone = true
            packView.des2Bottom.isGone = true
            AppUtils.makeVisible(packView.des2Center)
            setPriceText(packView.des2Center, des2Center, product, saleOff, divisor)
        } else {
            AppUtils.makeVisible(packView.des2Top)
            AppUtils.makeVisible(packView.des2Bottom)
            packView.des2Center.isGone = true
            setPriceText(packView.des2Top, packData?.des2Top, product, saleOff, divisor)
            setPriceText(packView.des2Bottom, packData?.des2Bottom, product, saleOff, divisor)
        }

        val productId = packData?.productId
        // A null product id never counts as selected, even when the stored selection is also null.
        val isSelected = productId != null && purchaseViewModel.selectedProductId == productId
        updatePackStyle(packView, isSelected)
    }


    /**
     * Both branches set the same properties: three typefaces, five text colours, the card stroke
     * and both container backgrounds. Toggling therefore leaves nothing over from the previous
     * state. The title and des2Bottom typefaces are never changed here.
     */
    fun updatePackStyle(packView: PackItemBinding, isSelected: Boolean) {
        val des1 = packView.des1
        val des2Top = packView.des2Top
        val des2Center = packView.des2Center
        val des2Bottom = packView.des2Bottom
        val title = packView.title

        if (isSelected) {
            des1.typeface = ResourcesCompat.getFont(requireContext(), R.font.inter_28pt_medium)
            des2Top.typeface = ResourcesCompat.getFont(requireContext(), R.font.inter_28pt_bold)
            des2Center.typeface = ResourcesCompat.getFont(requireContext(), R.font.inter_28pt_bold)

            // Selected cards use dark text for the title and des1, and light text for the des2
            // lines drawn on the green des2 container.
            val primaryTextDark = ContextCompat.getColor(requireContext(), R.color.primary_text_dark)
            title.setTextColor(primaryTextDark)
            des1.setTextColor(primaryTextDark)

            val primaryTextLight = ContextCompat.getColor(requireContext(), R.color.primary_text_light)
            des2Top.setTextColor(primaryTextLight)
            des2Bottom.setTextColor(primaryTextLight)
            des2Center.setTextColor(primaryTextLight)

            packView.card.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.primary_green))

            packView.des1Container.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.iap_product_selected_desc1_bg))
            packView.des2Container.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primary_green))
        } else {
            // Unselected cards drop each font one weight: medium to regular for des1, bold to
            // medium for the des2 lines.
            des1.typeface = ResourcesCompat.getFont(requireContext(), R.font.inter_28pt_regular)
            des2Top.typeface = ResourcesCompat.getFont(requireContext(), R.font.inter_28pt_medium)
            des2Center.typeface = ResourcesCompat.getFont(requireContext(), R.font.inter_28pt_medium)
            
            // Unified color for all unselected text in v2 style
            val unselectedTextColor = ContextCompat.getColor(requireContext(), R.color.secondary_text_dark)


            title.setTextColor(unselectedTextColor)
            des1.setTextColor(unselectedTextColor)
            des2Top.setTextColor(unselectedTextColor)
            des2Bottom.setTextColor(unselectedTextColor)
            des2Center.setTextColor(unselectedTextColor)

            // Unselected cards swap the green stroke and containers for secondary colours.
            packView.card.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.secondary_text_light))

            packView.des1Container.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.secondary_bg))
            packView.des2Container.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.iap_product_unselected_desc2_bg))
        }
    }

    fun applyInsets() {
        // Only requests a new insets pass on the close image; any handling of the insets happens
        // in listeners set up outside this method.
        ViewCompat.requestApplyInsets(binding.closeImage)
    }

    override fun trackClose() {
        // Logs which way the paywall was dismissed, chosen by the closeClicked flag.
        if (closeClicked) AppUtils.logEvent(this, "iap_click_x", null)
        else AppUtils.logEvent(this, "iap_click_back", null)
    }

    /**
     * Read from the arguments on every access, so it always matches the navigation input.
     */
    override val position: IAP_POSITION get() = args.iapPosition

    override val page: IapPage get() = args.page
}
