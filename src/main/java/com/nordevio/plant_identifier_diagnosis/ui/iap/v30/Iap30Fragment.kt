/*
 * Builds a paywall screen from its navigation arguments and reports how the user left it.
 * createBinding inflates fragment_iap30 and checks that every required child view exists.
 * setupViews then fills the texts from the IapPage argument and the matching product. The page and
 * position passed through Iap30FragmentArgs back the page and position overrides of BaseFragment.
 * Close and continue are wired to Iap30ClickListener with codes 0 and 1. trackClose picks its
 * event from closeClicked, which starts false, so the back event is logged unless the flag is set
 * before the close is tracked.
 */
package com.nordevio.plant_identifier_diagnosis.ui.iap.v30

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings

import app.helpers.AppUtils
import coil.load
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.domain.model.iap.IAP_POSITION
import com.nordevio.plant_identifier_diagnosis.domain.model.iap.IapPage

import databinding.Iap30Binding

import iap30.Iap30ClickListener
import iap30.Iap30FragmentArgs

import paywall.BaseFragment

import screen.ScreenConfig

class Iap30Fragment : BaseFragment<Iap30Binding>() {
    /**
     * A fixed name that BaseFragment reads; every page shown by this fragment reports the same
     * value.
     */
    override val pageName: String
        get() = "paywall_3.0"
    /**
     * Despite its name this holds the parsed Iap30FragmentArgs, read lazily through navArgs, so
     * the page and position getters only work once the fragment has its arguments.
     */
    val viewModel: Iap30FragmentArgs by navArgs()
    override val fragmentId: Int
        get() = R.id.iap30Fragment
    override val page: IapPage
        get() = viewModel.page
    /**
     * Chooses which event trackClose logs: true gives iap_click_x, false gives iap_click_back.
     */
    var closeClicked: Boolean = false
    /**
     * Starts from the base config and changes two fields: it turns lightStatusBar off and uses
     * bg_iap30 as the background.
     */
    override fun createConfig(): ScreenConfig {
        return super.createConfig().apply {
            lightStatusBar = false
            bgRes = R.drawable.bg_iap30
        }
    }

    override val position: IAP_POSITION
        get() = viewModel.position

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): Iap30Binding {
        // Each lookup runs only if the one before it succeeded, and id is updated just before each
        // lookup. When the nesting stops early, id therefore names the first missing view; for
        // example, a layout without text_iap30_des2 ends with id set to text_iap30_des2. The
        // crown, plus and premium views must exist, but they are not passed to Iap30Binding.
        val view = inflater.inflate(R.layout.fragment_iap30, parent, false)
        // Tracks the view being looked up so a missing one can be reported by name.
        var id = R.id.image_iap30_close
        val imageIap30Close = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_iap30_close)
        if (imageIap30Close != null) {
            id = R.id.image_iap30_continue_bg
            val imageIap30ContinueBg = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_iap30_continue_bg)
            if (imageIap30ContinueBg != null) {
                id = R.id.image_iap30_crown
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_iap30_crown) != null) {
                    id = R.id.image_iap30_plus
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_iap30_plus) != null) {
                        id = R.id.text_iap30_continue
                        val textIap30Continue = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_iap30_continue)
                        if (textIap30Continue != null) {
                            id = R.id.text_iap30_des1
                            val textIap30Des1 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_iap30_des1)
                            if (textIap30Des1 != null) {
                                id = R.id.text_iap30_des2
                                val textIap30Des2 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_iap30_des2)
                                if (textIap30Des2 != null) {
                                    id = R.id.text_iap30_des3
                                    val textIap30Des3 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_iap30_des3)
                                    if (textIap30Des3 != null) {
                                        id = R.id.text_iap30_extra
                                        val textIap30Extra = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_iap30_extra)
                                        if (textIap30Extra != null) {
                                            id = R.id.text_iap30_label
                                            val textIap30Label = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_iap30_label)
                                            if (textIap30Label != null) {
                                                id = R.id.text_iap30_premium
                                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_iap30_premium) != null) {
                                                    id = R.id.text_iap30_terms_policy_restore
                                                    val textIap30TermsPolicyRestore =
                                                        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_iap30_terms_policy_restore)
                                                    if (textIap30TermsPolicyRestore != null) {
                                                        id = R.id.text_iap30_title
                                                        val textIap30Title = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_iap30_title)
                                                        if (textIap30Title != null) {
                                                            id = R.id.view_iap30_gradient_bg
                                                            val viewIap30GradientBg: View? = ViewBindings.findChildViewById(view, R.id.view_iap30_gradient_bg)
                                                            if (viewIap30GradientBg != null) {
                                                                id = R.id.view_iap30_lower_top_of_label
                                                                val viewIap30LowerTopOfLabel: View? =
                                                                    ViewBindings.findChildViewById(view, R.id.view_iap30_lower_top_of_label)
                                                                if (viewIap30LowerTopOfLabel != null) {
                                                                    id = R.id.view_iap30_strike_through
                                                                    val viewIap30StrikeThrough: View? =
                                                                        ViewBindings.findChildViewById(view, R.id.view_iap30_strike_through)
                                                                    if (viewIap30StrikeThrough != null) {
                                                                        id = R.id.view_iap30_top_right_of_label
                                                                        val viewIap30TopRightOfLabel: View? =
                                                                            ViewBindings.findChildViewById(view, R.id.view_iap30_top_right_of_label)
                                                                        if (viewIap30TopRightOfLabel != null) {
                                                                            // The root is cast to ConstraintLayout, so a layout
                                                                            // whose root has another type fails here with a
                                                                            // ClassCastException.
                                                                            return Iap30Binding(
                                                                                view as ConstraintLayout,
                                                                                imageIap30Close,
                                                                                imageIap30ContinueBg,
                                                                                textIap30Continue,
                                                                                textIap30Des1,
                                                                                textIap30Des2,
                                                                                textIap30Des3,
                                                                                textIap30Extra,
                                                                                textIap30Label,
                                                                                textIap30TermsPolicyRestore,
                                                                                textIap30Title,
                                                                                viewIap30GradientBg,
                                                                                viewIap30LowerTopOfLabel,
                                                                                viewIap30StrikeThrough,
                                                                                viewIap30TopRightOfLabel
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
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the exception message carries the full
        // resource name of the view id that was missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        super.setupViews()
        // Records the page's product as the selected one before any price text is built from it.
        purchaseViewModel.selectedProductId = viewModel.page.productId

        with(binding) {
            // Both buttons share one listener class and are told apart by the code: 0 for close, 1
            // for continue.
            imageIap30Close.setOnClickListener(Iap30ClickListener(this@Iap30Fragment, 0))
            textIap30Continue.setOnClickListener(Iap30ClickListener(this@Iap30Fragment, 1))

            // Coil loads the button background drawable into the image view asynchronously.
            imageIap30ContinueBg.load(R.drawable.ic_btn_continue_iap)

            // Missing page values fall back to neutral ones, so setPriceText always gets numbers;
            // a page whose divisor is null is priced with 1.0, and one with no saleOff with 0.0.
            val saleOff = viewModel.page.saleOff ?: 0.0
            val divisor = viewModel.page.divisor ?: 1.0
            // One product lookup serves all five price texts below, so every text uses the same
            // product, saleOff and divisor.
            val product = purchaseViewModel.findProduct(viewModel.page.productId)

            BaseFragment.setPriceText(textIap30Title, viewModel.page.title, product, saleOff, divisor)
            BaseFragment.setPriceText(textIap30Label, viewModel.page.label, product, saleOff, divisor)

            BaseFragment.setPriceText(textIap30Des1, viewModel.page.des1, product, saleOff, divisor)
            BaseFragment.setPriceText(textIap30Des2, viewModel.page.des2, product, saleOff, divisor)
            BaseFragment.setPriceText(textIap30Des3, viewModel.page.des3, product, saleOff, divisor)

            // These two texts are assigned as given, with no price handling.
            textIap30Extra.text = viewModel.page.extraText
            textIap30Continue.text = viewModel.page.ctaText

            // The terms, policy and restore text is styled with the 75% light primary text color.
            setupTermsText(
                textIap30TermsPolicyRestore,
                R.color.primary_text_light_75
            )
        }
    }

    /**
     * The event name depends only on closeClicked at the moment this is called.
     */
    override fun trackClose() {
        if (closeClicked)
            AppUtils.logEvent(this, "iap_click_x", null)
        else
            AppUtils.logEvent(this, "iap_click_back", null)
    }
}
