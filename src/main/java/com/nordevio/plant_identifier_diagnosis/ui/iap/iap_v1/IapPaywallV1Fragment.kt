/*
 * Runs a two-product subscription paywall and decides where the user goes when it closes.
 * createBinding requires every view up front. setupViews logs the show event, starts two coroutine
 * collectors on the view lifecycle, listens for the success screen's return flag, and wires the
 * close, restore, terms and privacy controls. System back calls handleBackPress(true), which reads
 * and clears one-shot flags on config to choose between entering main and popping back with
 * AppUtils.popBackStackToStart. replaceMainFragment performs the forward navigation and clears the
 * back stack behind main.
 */
package com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v1

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseBindingFragment
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.load
import com.nordevio.plant.identifier.diagnosis.R
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.helpers.AppUtils
import app.iap.PaywallCallback
import app.iap.PaywallEventLauncher
import app.iap.PaywallLaunchCollector
import app.iap.PurchaseViewModel
import app.iap.RestorePurchases
import itembinding.PaywallProductItemBinding
import kotlinx.coroutines.launch
import errors.reportException
import org.koin.android.ext.android.inject
import viewbinding.IapBottomAreaBinding
import viewbinding.IapPaywallV1Binding

class IapPaywallV1Fragment : BaseBindingFragment<IapPaywallV1Binding>() {
    val viewModel: PurchaseViewModel by inject()
    /**
     * Both callbacks are assigned in onCreate, so reading them earlier throws
     * UninitializedPropertyAccessException. closeCallback starts enabled and backPressCallback
     * starts disabled.
     */
    lateinit var closeCallback: OnBackPressedCallback
    lateinit var backPressCallback: OnBackPressedCallback

    /**
     * Koin resolves these lazily on first access. The hasPendingScan, isRefreshing and isPremium
     * flags on config drive handleBackPress and replaceMainFragment, and variantInfo supplies busy
     * and the logged variant.
     */
    val config: IdentifyController by inject()
    val variantInfo: SubscriptionManager by inject()

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): IapPaywallV1Binding {
        val view = inflater.inflate(R.layout.fragment_iap_paywall_v1, group, false)
        // id tracks the last view looked up, so the exception names the first missing one.
        // benefit_area, extra_text_area, product_area and title_area must exist but are not kept.
        // bottom_area and both product items are included layouts, bound through their own binding
        // classes.
        var id = R.id.benefit_area
        if (ViewBindings.findChildViewById<NestedScrollView>(view, R.id.benefit_area) != null) {
            id = R.id.bottom_area
            val bottomAreaView = ViewBindings.findChildViewById<View>(view, R.id.bottom_area)
            if (bottomAreaView != null) {
                val bottomArea = IapBottomAreaBinding.bind(bottomAreaView)
                id = R.id.close_btn
                val closeBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.close_btn)
                if (closeBtn != null) {
                    id = R.id.continue_area
                    val continueArea = ViewBindings.findChildViewById<ImageView>(view, R.id.continue_area)
                    if (continueArea != null) {
                        id = R.id.continue_txt
                        val continueTxt = ViewBindings.findChildViewById<TextView>(view, R.id.continue_txt)
                        if (continueTxt != null) {
                            id = R.id.extra_text
                            val extraText = ViewBindings.findChildViewById<TextView>(view, R.id.extra_text)
                            if (extraText != null) {
                                id = R.id.extra_text_area
                                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.extra_text_area) != null) {
                                    id = R.id.loading_area
                                    val loadingArea = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.loading_area)
                                    if (loadingArea != null) {
                                        id = R.id.product_area
                                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.product_area) != null) {
                                            id = R.id.product_item_1
                                            val productItem1View = ViewBindings.findChildViewById<View>(view, R.id.product_item_1)
                                            if (productItem1View != null) {
                                                val productItem1 = PaywallProductItemBinding.bind(productItem1View)
                                                id = R.id.product_item_2
                                                val productItem2View = ViewBindings.findChildViewById<View>(view, R.id.product_item_2)
                                                if (productItem2View != null) {
                                                    val productItem2 = PaywallProductItemBinding.bind(productItem2View)
                                                    id = R.id.sub_title_text
                                                    val subTitleText = ViewBindings.findChildViewById<TextView>(view, R.id.sub_title_text)
                                                    if (subTitleText != null) {
                                                        id = R.id.title_area
                                                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.title_area) != null) {
                                                            id = R.id.title_text
                                                            val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.title_text)
                                                            if (titleText != null) {
                                                                id = R.id.top_bg
                                                                val topBg = ViewBindings.findChildViewById<ImageView>(view, R.id.top_bg)
                                                                if (topBg != null) {
                                                                    // Arguments must follow the constructor's order.
                                                                    // Swapping two views of the same type, such as the
                                                                    // TextViews, would still compile but would bind the
                                                                    // wrong views.
                                                                    return IapPaywallV1Binding(
                                                                        view as ConstraintLayout, bottomArea, closeBtn,
                                                                        continueArea, continueTxt, extraText, loadingArea,
                                                                        productItem1, productItem2, subTitleText, titleText, topBg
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
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        // The screen-view and iap_show events are skipped for a premium user.
        if (!variantInfo.busy) {
            AppUtils.logScreenView(this, "IapPaywallV1Fragment")
            val variant = variantInfo.lastIdentifier
            val source = config.query
            AppUtils.logEvent(this, "iap_show", mapOf(
                "variant" to variant,
                "position" to source,
                "paywall" to "paywall_1.0"
            ))
        }
        val binding = _binding!!

        // The loading overlay and the purchase and restore results follow purchaseState for as
        // long as this collector runs.
        viewLifecycleOwner.lifecycleScope.launch {
            PaywallEventLauncher(this@IapPaywallV1Fragment, binding).launchEvents()
        }

        // Set by the success screen just before it pops back here. Observed with
        // viewLifecycleOwner, so it is delivered once this view is active again; true leaves the
        // paywall the same way as system back.
        val handler = findNavController().currentBackStackEntry?.savedStateHandle
        // LiveData hands its latest value to each new observer, so a stored true is delivered
        // again if this view is recreated while the entry still holds it.
        handler?.getLiveData<Boolean>("IAP_SUCCESS_RETURN_KEY")?.observe(viewLifecycleOwner) {
            PaywallCallback(this, 1)(it)
        }

        // Limit the top background to 35% of the screen height
        val metrics = DisplayMetrics()
        (requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
        // Example: a 2400 px tall display gives a max height of 840 px; toInt truncates any
        // fraction.
        binding.topBg.maxHeight = (metrics.heightPixels * 0.35).toInt()

        // The close button goes through PaywallCallback with 0 and no value, unlike the
        // return-flag path, which uses 1 and the observed Boolean.
        binding.closeBtn.setOnClickListener { PaywallCallback(this, 0)(null) }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each collector gets its own coroutine in viewLifecycleOwner's scope, so both are
            // cancelled when the view is destroyed, independently of the fragment itself.
            PaywallLaunchCollector(this@IapPaywallV1Fragment, binding).launchCollect()
        }

        // Update continue image
        val imageLoader = ImageLoader.Builder(requireContext())
            .components {
                // As on the success screen, one decoder is chosen by API level so the continue
                // drawable can animate.
                if (Build.VERSION.SDK_INT >= 28) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
        binding.continueArea.load(R.drawable.ic_btn_continue_iap, imageLoader)

        // Restore is only dispatched to the view model here; this listener does not read its
        // result.
        binding.bottomArea.restoreText.setOnClickListener { viewModel.handleAction(RestorePurchases) }
        binding.bottomArea.termsText.setOnClickListener { AppUtils.openTerms(this) }
        binding.bottomArea.privacyText.setOnClickListener { AppUtils.openPrivacyPolicy(this) }
    }

    /**
     * Branches are checked in order, so a pending scan wins over refreshing, and each flag is
     * cleared before navigating. Example: with hasPendingScan and isRefreshing both true, only
     * hasPendingScan is cleared and main is entered; isRefreshing stays set for a later call.
     */
    fun handleBackPress(isClose: Boolean) {
        try {
        if (config.hasPendingScan) {
            config.hasPendingScan = false
            if (config.isPremium) {
                // replaceMainFragment is passed as the block for the interstitial helper, using
                // the full_after_onboard placement and variantInfo.busy.
                AppUtils.showInterstitialOrRun(this, "full_after_onboard", variantInfo.busy) {
                    replaceMainFragment()
                }
            } else {
                replaceMainFragment()
            }
        } else if (config.isRefreshing) {
            config.isRefreshing = false
            // System back passes true and pops straight back. With false,
            // IAP_NO_PURCHASE_RETURN_KEY is first written on the previous entry so that screen
            // learns no purchase was made.
            if (isClose) {
                AppUtils.popBackStackToStart(this)
            } else {
                findNavController().previousBackStackEntry?.savedStateHandle?.set("IAP_NO_PURCHASE_RETURN_KEY", true)
                AppUtils.popBackStackToStart(this)
            }
        } else {
            AppUtils.popBackStackToStart(this)
        }
        } catch (e: IllegalStateException) {
            e.reportException()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Callbacks added later run first. While backPressCallback is enabled, it swallows back
        // with its empty body and closeCallback is skipped; while it is disabled, back reaches
        // closeCallback. Both are removed when this fragment is destroyed.
        closeCallback = requireActivity().onBackPressedDispatcher.addCallback(this, true) { handleBackPress(true) }
        backPressCallback = requireActivity().onBackPressedDispatcher.addCallback(this, false) { }
    }

    fun replaceMainFragment() {
        val activity = requireActivity()
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        // popUpTo is inclusive. For a premium user, everything up to and including onboard is
        // removed; otherwise only up to and including this paywall, so back from main does not
        // return to the paywall.
        val popUpToId = if (config.isPremium) R.id.onboard else R.id.iap_paywall_v1
        navController.navigate(
            R.id.main,
            null,
            NavOptions.Builder()
                .setPopUpTo(popUpToId, true)
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
        )
    }

}
