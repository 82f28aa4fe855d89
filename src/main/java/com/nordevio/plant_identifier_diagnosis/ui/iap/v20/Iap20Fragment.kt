package com.nordevio.plant_identifier_diagnosis.ui.iap.v20

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.d_2
import com.facebook.appevents.h_2
import com.facebook.appevents.m_2
import com.facebook.applinks.b_2
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview.CollectionView
import com.nordevio.plant_identifier_diagnosis.domain.model.iap.IAP_POSITION
import com.nordevio.plant_identifier_diagnosis.domain.model.iap.IapPage
import com.nordevio.plant_identifier_diagnosis.domain.model.iap.v20.Iap20Pack
import widget.Orientation
import config.FragmentConfig
import databinding.FragmentIap20Binding
import databinding.PackItemBinding
import util.getColorId
import util.gone
import util.toColorCompat
import util.visible
import base.BaseFragment
import iap20.BenefitItem
import iap20.BenefitsAdapter
import iap20.IapClickListener
import iap20.Iap20ViewModel
import iap20.PackType

class Iap20Fragment : BaseFragment<FragmentIap20Binding>() {
    /**
     * This stays false unless set elsewhere. logClickEvent reads it to decide between the close
     * and back event names.
     */
    var closeClicked: Boolean = false
    val viewModel: Iap20ViewModel by navArgs()
    override val screenName = "paywall_2.0"
    override val destinationId = R.id.iap20Fragment

    private val benefitsAdapter by lazy { BenefitsAdapter() }

    /**
     * The shared back button is turned off for this screen. Leaving is handled through closeImage
     * instead.
     */
    override fun getConfig(): FragmentConfig = super.getConfig().apply {
        hasBackButton = false
    }

    override fun inflateBinding(inflater: LayoutInflater, view: ViewGroup?): FragmentIap20Binding {
        // attachToRoot is false, so the parent only supplies layout params and the caller attaches
        // the view.
        val root = inflater.inflate(R.layout.fragment_iap20, view, false)
        // Bind every child view; the first one missing from the layout is reported
        var missingId = R.id.collection_iap20_benefits
        val benefits = b_2.j(R.id.collection_iap20_benefits, root) as CollectionView?
        if (benefits != null) {
            missingId = R.id.image_iap20_close
            val closeImage = b_2.j(R.id.image_iap20_close, root) as AppCompatImageView?
            if (closeImage != null) {
                missingId = R.id.image_iap20_continue_bg
                val continueBg = b_2.j(R.id.image_iap20_continue_bg, root) as AppCompatImageView?
                if (continueBg != null) {
                    missingId = R.id.image_iap20_top_bg
                    if ((b_2.j(R.id.image_iap20_top_bg, root) as AppCompatImageView?) != null) {
                        missingId = R.id.text_iap20_continue
                        val ctaText = b_2.j(R.id.text_iap20_continue, root) as AppCompatTextView?
                        if (ctaText != null) {
                            missingId = R.id.text_iap20_extra
                            val extraText = b_2.j(R.id.text_iap20_extra, root) as AppCompatTextView?
                            if (extraText != null) {
                                missingId = R.id.text_iap20_sub_title
                                val subTitle = b_2.j(R.id.text_iap20_sub_title, root) as TextView?
                                if (subTitle != null) {
                                    missingId = R.id.text_iap20_terms_policy_restore
                                    val termsPolicyRestore = b_2.j(R.id.text_iap20_terms_policy_restore, root) as AppCompatTextView?
                                    if (termsPolicyRestore != null) {
                                        missingId = R.id.text_iap20_title
                                        val title = b_2.j(R.id.text_iap20_title, root) as AppCompatTextView?
                                        if (title != null) {
                                            missingId = R.id.view_iap20_gradient_bg
                                            val gradientBg: View? = b_2.j(R.id.view_iap20_gradient_bg, root)
                                            if (gradientBg != null) {
                                                missingId = R.id.view_iap20_pack1
                                                val pack1View: View? = b_2.j(R.id.view_iap20_pack1, root)
                                                if (pack1View != null) {
                                                    val pack1 = PackItemBinding.bind(pack1View)
                                                    missingId = R.id.view_iap20_pack2
                                                    val pack2View: View? = b_2.j(R.id.view_iap20_pack2, root)
                                                    if (pack2View != null) {
                                                        val pack2 = PackItemBinding.bind(pack2View)
                                                        missingId = R.id.view_iap20_pack3
                                                        val pack3View: View? = b_2.j(R.id.view_iap20_pack3, root)
                                                        if (pack3View != null) {
                                                            val pack3 = PackItemBinding.bind(pack3View)
                                                            // This is reached only when all thirteen views were
                                                            // found. The root must be a ConstraintLayout or this
                                                            // cast throws.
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
        // The error message uses the entry name rather than the raw number. For example, if
        // text_iap20_title is absent, the message names that ID instead of an integer.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        super.setupViews()

        // Each clickable view gets its own code, 0 through 4, with this fragment. Codes 2 to 4
        // belong to pack1 to pack3 in that order.
        binding.closeImage.setOnClickListener(IapClickListener(this, 0))
        binding.ctaText.setOnClickListener(IapClickListener(this, 1))

        binding.pack1.root.setOnClickListener(IapClickListener(this, 2))
        binding.pack2.root.setOnClickListener(IapClickListener(this, 3))
        binding.pack3.root.setOnClickListener(IapClickListener(this, 4))

        binding.benefits.apply {
            adapter = benefitsAdapter
            CollectionView.applyLayoutMode(this, Orientation.HORIZONTAL, 6)
            benefitsAdapter.items = listOf(
                BenefitItem(R.drawable.iap_v2_benefit_item_bg_1, R.drawable.ic_crown_iap_v2, R.string.benefit_access_all),
                BenefitItem(R.drawable.iap_v2_benefit_item_bg_2, R.drawable.ic_unlimited_iap_v2, R.string.benefit_unlimited_identification),
                BenefitItem(R.drawable.iap_v2_benefit_item_bg_3, R.drawable.ic_diagnose_over_iap_v2, R.string.benefit_diagnose),
                BenefitItem(R.drawable.iap_v2_benefit_item_bg_4, R.drawable.ic_no_ads_iap_v2, R.string.benefit_no_ads)
            )
        }

        // Populate UI elements
        val page = viewModel.page
        m_2.z(binding.title, page.title)
        m_2.z(binding.subTitle, page.subTitle)

        bindPackView(binding.pack1, page.pack1)
        bindPackView(binding.pack2, page.pack2)
        bindPackView(binding.pack3, page.pack3)

        m_2.z(binding.extraText, page.pack2?.extraText)
        m_2.z(binding.ctaText, page.pack2?.ctaText)

        // Only 1 and 3 are mapped explicitly, so 2, 0 and any other number all select PACK2.
        val selectedPackType = when (page.selectedPack) {
            1 -> PackType.PACK1
            3 -> PackType.PACK3
            else -> PackType.PACK2 // default to PACK2
        }
        // This runs after the three bindPackView calls. It restyles every card and overwrites the
        // extra and CTA texts set from pack2 above with the chosen pack's texts.
        selectPack(selectedPackType)

        h_2.y(binding.continueBg, R.drawable.ic_btn_continue_iap)

        // Apply text colors for v2
        binding.termsPolicyRestore.applyTextColor(R.color.secondary_text_dark)
    }

    fun selectPack(packType: PackType) {
        val pack = when (packType) {
            PackType.PACK1 -> viewModel.page.pack1
            PackType.PACK2 -> viewModel.page.pack2
            PackType.PACK3 -> viewModel.page.pack3
        }
        // If the chosen pack is absent, the selected product becomes null, but the chosen card
        // below still gets the selected style.
        purchaseManager.selectedProductId = pack?.productId

        // Update UI for all cards
        updatePackStyle(binding.pack1, packType == PackType.PACK1)
        // Every card is restyled, so exactly one card shows the selected style after each call.
        updatePackStyle(binding.pack2, packType == PackType.PACK2)
        updatePackStyle(binding.pack3, packType == PackType.PACK3)

        // Update extra and CTA texts
        m_2.z(binding.extraText, pack?.extraText)
        m_2.z(binding.ctaText, pack?.ctaText)
    }

    fun bindPackView(packView: PackItemBinding, packData: Iap20Pack?) {
        // A missing pack still formats with saleOff 0.0 and divisor 1.0. In that case the product
        // lookup gets a null ID.
        val saleOff = packData?.saleOff ?: 0.0
        val divisor = packData?.divisor ?: 1.0
        val product = purchaseManager.getProduct(packData?.productId)

        val label = packData?.label
        // The label view is shown only when the pack defines a label, so packs without one leave
        // no empty space.
        if (label != null) {
            packView.label.visible()
            formatPackText(packView.label, label, product, saleOff, divisor)
        } else {
            packView.label.gone()
        }
        formatPackText(packView.title, packData?.title, product, saleOff, divisor)
        formatPackText(packView.des1, packData?.des1, product, saleOff, divisor)

        var des2Center = packData?.des2Center
        // The centred line and the top/bottom pair are mutually exclusive. A non-null des2Center
        // hides both of the others, and a null one shows the pair and hides the centre.
        if (des2Center != null) {
            packView.des2Top.gone()
            packView.des2Bottom.gone()
            packView.des2Center.visible()
            formatPackText(packView.des2Center, des2Center, product, saleOff, divisor)
        } else {
            packView.des2Top.visible()
            packView.des2Bottom.visible()
            packView.des2Center.gone()
            formatPackText(packView.des2Top, packData?.des2Top, product, saleOff, divisor)
            formatPackText(packView.des2Bottom, packData?.des2Bottom, product, saleOff, divisor)
        }

        val productId = packData?.productId
        // A pack with no product ID never counts as selected. Without the null check, a null
        // productId would equal a null selection.
        val isSelected = productId != null && purchaseManager.selectedProductId == productId
        updatePackStyle(packView, isSelected)
    }


    /**
     * Both branches set the title and description text colours, the stroke and both container
     * backgrounds. This way a card switching between selected and unselected keeps nothing from
     * its previous state.
     */
    fun updatePackStyle(packView: PackItemBinding, isSelected: Boolean) {
        val des1 = packView.des1
        val des2Top = packView.des2Top
        val des2Center = packView.des2Center
        val des2Bottom = packView.des2Bottom
        val title = packView.title

        if (isSelected) {
            m_2.F(des1, R.font.inter_28pt_medium)
            m_2.F(des2Top, R.font.inter_28pt_bold)
            m_2.F(des2Center, R.font.inter_28pt_bold)

            val primaryTextDark = getColorId(R.color.primary_text_dark, context)
            title.setTextColor(primaryTextDark)
            des1.setTextColor(primaryTextDark)

            val primaryTextLight = getColorId(R.color.primary_text_light, context)
            des2Top.setTextColor(primaryTextLight)
            des2Bottom.setTextColor(primaryTextLight)
            des2Center.setTextColor(primaryTextLight)

            packView.card.setStrokeColor(R.color.primary_green.toColorCompat())

            packView.des1Container.setBackgroundColor(R.color.iap_product_selected_desc1_bg.toColorCompat())
            packView.des2Container.setBackgroundColor(R.color.primary_green.toColorCompat())
        } else {
            m_2.F(des1, R.font.inter_28pt_regular)
            m_2.F(des2Top, R.font.inter_28pt_medium)
            m_2.F(des2Center, R.font.inter_28pt_medium)
            
            // Unified color for all unselected text in v2 style
            val unselectedTextColor = getColorId(R.color.secondary_text_dark, context)


            title.setTextColor(unselectedTextColor)
            des1.setTextColor(unselectedTextColor)
            des2Top.setTextColor(unselectedTextColor)
            des2Bottom.setTextColor(unselectedTextColor)
            des2Center.setTextColor(unselectedTextColor)

            packView.card.setStrokeColor(R.color.secondary_text_light.toColorCompat())

            packView.des1Container.setBackgroundColor(R.color.secondary_bg.toColorCompat())
            packView.des2Container.setBackgroundColor(R.color.iap_product_unselected_desc2_bg.toColorCompat())
        }
    }

    override fun releaseResources() {
        b_2.d(binding.closeImage)
    }

    /**
     * "iap_click_x" is logged only when closeClicked is true. Otherwise, including by default,
     * "iap_click_back" is logged.
     */
    override fun logClickEvent() {
        if (closeClicked) d_2.X(this, "iap_click_x", null)
        else d_2.X(this, "iap_click_back", null)
    }

    override fun getIapPosition(): IAP_POSITION = viewModel.iapPosition

    override fun getPage(): IapPage = viewModel.page
}
