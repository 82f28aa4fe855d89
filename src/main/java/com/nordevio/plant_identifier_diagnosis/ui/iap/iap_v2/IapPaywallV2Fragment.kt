/*
 * Shows the second paywall screen and routes every way out of it. setupViews logs the impression,
 * starts two collectors tied to the view lifecycle, caps the header image at 40% of screen height,
 * sets the product card margins and wires the close, restore, terms and privacy actions. System
 * back presses reach handleBack through the enabled callback registered in onCreate. handleBack
 * reads and clears flags on identifyController, then either calls navigateAway, which pushes the
 * main screen, or pops the back stack to its start. createBinding inflates the layout and
 * assembles IapPaywallBinding, throwing if any required view id is absent.
 */
package com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v2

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
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.base.BaseBindingFragment
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.helpers.AppUtils
import app.iap.paywall.PaywallCallback
import app.iap.paywall.PaywallAction
import app.iap.paywall.PaywallLifecycleLauncher
import app.iap.paywall.PaywallViewModel
import app.iap.paywall.PlanLaunchCollector
// import app.onboarding3.OnboardingAdapter
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.nordevio.plant.identifier.diagnosis.R
import errors.reportException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import viewbinding.IapBottomAreaBinding
import viewbinding.IapPaywallBinding
import viewbinding.ProductItemBinding

/**
 * Silences deprecation warnings for the whole class, which covers the WindowManager.defaultDisplay
 * and Display.getMetrics calls used in setupViews to read the screen height.
 */
@Suppress("DEPRECATION")
class IapPaywallV2Fragment : BaseBindingFragment<IapPaywallBinding>() {

    /**
     * Koin resolves these lazily on first access. handleBack and navigateAway read
     * identifyController's flags, and handleBack also clears them.
     */
    val identifyController: IdentifyController by inject()
    val subscriptionManager: SubscriptionManager by inject()

    /**
     * Only receives the Restore action from the bottom area here.
     */
    val paywallViewModel: PaywallViewModel by inject()

    /**
     * Assigned in onCreate, so reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var confirmBackCallback: OnBackPressedCallback
    /**
     * Registered after confirmBackCallback, so it would win back presses if it were enabled,
     * because the dispatcher calls the most recently added enabled callback. Its body is empty, so
     * enabling it would swallow back presses.
     */
    lateinit var defaultBackCallback: OnBackPressedCallback

    /**
     * Reads binding throughout, so it relies on createBinding having already produced it.
     */
    override fun setupViews() {
        // Screen-view and "iap_show" logging runs only while subscriptionManager.busy is false.
        // The event records variant, position and the fixed label "paywall_2.0".
        if (!subscriptionManager.busy) {
            AppUtils.logScreenView(this, "IapPaywallV2Fragment")
            AppUtils.logEvent(this, "iap_show", mapOf(
                "variant" to subscriptionManager.lastIdentifier,
                "position" to identifyController.query,
                "paywall" to "paywall_2.0"
            ))
        }
        // Captured once so the two collector launches and every later step share the same binding
        // instance.
        val ui = binding
        // Both collectors run in the view's lifecycleScope, so they end with the view they update.
        viewLifecycleOwner.lifecycleScope.launch { PaywallLifecycleLauncher(this@IapPaywallV2Fragment, ui)() }
        // Observe the purchase result stored under this key on the back stack entry
        findNavController().currentBackStackEntry?.savedStateHandle?.let { savedState ->
            val resultData = savedState.getLiveData<Boolean>("IAP_SUCCESS_RETURN_KEY")
            // The close button uses the same class with 1 instead of 0. Every Boolean stored under
            // the key is passed to this callback, including a value already present when
            // observation starts.
            val onPurchaseSuccess = PaywallCallback(this, 0)
            resultData.observe(viewLifecycleOwner) { onPurchaseSuccess(it) }
        }

        val display = DisplayMetrics()
        val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(display)
        // Worked example: a 2400-pixel display height gives 960.0, which toInt truncates to a
        // maxHeight of 960.
        val scrollHeight = display.heightPixels * 0.4
        ui.topBg.maxHeight = scrollHeight.toInt()

        // The close button goes through PaywallCallback, which tells the caller no purchase was
        // made.
        ui.closeBtn.setOnClickListener { PaywallCallback(this, 1)(it) }

        // The benefit cards come from app/onboarding3/OnboardingAdapter (page type 0), which is
        // not in this branch's build yet: the two lines below and its import return with it.
        // val onboardingAdapter = OnboardingAdapter(0)
        val rec = ui.benefitList
        // rec.adapter = onboardingAdapter
        val itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // If the drawable can't be resolved, the decoration is never added, so the list shows no
        // dividers at all rather than the default ones.
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.other_diseases_divider
        )?.let {
            itemDecoration.setDrawable(it)
            rec.addItemDecoration(itemDecoration)
        }

        // 7dp start and end margins on each product card
        val layoutParams1 = ui.productItem1.cardLayout.layoutParams as ViewGroup.MarginLayoutParams
        // The pixel value is truncated toward zero by toInt, so a result of 19.25 becomes 19. Each
        // card edge computes the same value separately.
        val end1 = AppUtils.dpToPx(this, 7f).toInt()
        val end2 = AppUtils.dpToPx(this, 7f).toInt()
        // The top and bottom margins are read first and written back unchanged, so only the
        // horizontal margins differ from those in the layout file.
        val topMargin = layoutParams1.topMargin
        val bottomMargin = layoutParams1.bottomMargin
        layoutParams1.setMarginStart(end1)
        layoutParams1.topMargin = topMargin
        layoutParams1.setMarginEnd(end2)
        layoutParams1.bottomMargin = bottomMargin

        // The second and third cards get the same treatment as the first, so all three end up with
        // equal horizontal margins.
        val layoutParams2 = ui.productItem2.cardLayout.layoutParams as ViewGroup.MarginLayoutParams
        val start2 = AppUtils.dpToPx(this, 7f).toInt()
        val end22 = AppUtils.dpToPx(this, 7f).toInt()
        val topMargin1 = layoutParams2.topMargin
        val bottomMargin1 = layoutParams2.bottomMargin
        layoutParams2.setMarginStart(start2)
        layoutParams2.topMargin = topMargin1
        layoutParams2.setMarginEnd(end22)
        layoutParams2.bottomMargin = bottomMargin1

        val layoutParams3 = ui.productItem3.cardLayout.layoutParams as ViewGroup.MarginLayoutParams
        val start3 = AppUtils.dpToPx(this, 7f).toInt()
        val end23 = AppUtils.dpToPx(this, 7f).toInt()
        val topMargin2 = layoutParams3.topMargin
        val bottomMargin2 = layoutParams3.bottomMargin
        layoutParams3.setMarginStart(start3)
        layoutParams3.topMargin = topMargin2
        layoutParams3.setMarginEnd(end23)
        layoutParams3.bottomMargin = bottomMargin2

        // Receives the same binding as PaywallLifecycleLauncher and starts only after the margins
        // have been set.
        viewLifecycleOwner.lifecycleScope.launch { PlanLaunchCollector(this@IapPaywallV2Fragment, ui).collect() }

        // Loads the continue button image through a dedicated image loader
        val context = requireContext()
        // A new loader is built on every setupViews call, so it keeps its own memory cache and
        // shares none with other loaders.
        val imageLoaderBuilder = ImageLoader.Builder(context)
        val decoders = ComponentRegistry.Builder()
        // API 28 and above decode through android.graphics.ImageDecoder. Older versions fall back
        // to Coil's GifDecoder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            decoders.add(ImageDecoderDecoder.Factory())
        } else {
            decoders.add(GifDecoder.Factory())
        }
        // Interceptors, mappers, keyers and fetchers stay empty. Only the decoder list has an
        // entry.
        imageLoaderBuilder.components(decoders.build())
        val imageLoader = imageLoaderBuilder.build()
        val continueArea = ui.continueArea
        val request = ImageRequest.Builder(continueArea.context)
        request.data(R.drawable.ic_btn_continue_iap)
        request.target(continueArea)
        // enqueue is asynchronous, so the button image appears after setupViews returns, once the
        // load completes.
        imageLoader.enqueue(request.build())

        val bottomArea = ui.bottomArea
        // Restore goes to the view model; terms and privacy open their pages.
        bottomArea.restoreText.setOnClickListener { paywallViewModel.handleAction(PaywallAction.Restore) }
        bottomArea.termsText.setOnClickListener { AppUtils.openTerms(this) }
        bottomArea.privacyText.setOnClickListener { AppUtils.openPrivacyPolicy(this) }

    }

    fun navigateAway() {
        val act = this.requireActivity()
        // The controller is looked up through the activity and the nav_host_fragment id rather
        // than through this fragment.
        val nav = Navigation.findNavController(act, R.id.nav_host_fragment)
        // The popped-up-to id depends on identifyController.isPremium. R.id.main is navigated to
        // in both cases with the same four slide animations.
        val target = if (identifyController.isPremium) R.id.onboard else R.id.iap_paywall_v2
        // Because inclusive is true, the target destination is popped along with everything above
        // it. If the target is not on the back stack, nothing is popped. With launchSingleTop
        // false, a new main entry is pushed even when main is already on top.
        nav.navigate(
            R.id.main, null,
            NavOptions.Builder()
                .setLaunchSingleTop(false).setRestoreState(false).setPopUpTo(target, true, false)
                .setEnterAnim(R.anim.slide_in_right).setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left).setPopExitAnim(R.anim.slide_out_right)
                .build()
        )
    }

    /**
     * The flags are checked in a fixed order: hasPendingScan first, then isRefreshing, otherwise
     * a plain pop. Each flag is cleared before navigating, so a repeat call takes a later branch.
     */
    fun handleBack(isFromBackPress: Boolean) {
        // Only IllegalStateException is caught and reported; findNavController and the require
        // calls throw it when the fragment has no NavController or activity. Any other exception
        // propagates.
        try {
            if (identifyController.hasPendingScan) {
                identifyController.hasPendingScan = false
                if (identifyController.isPremium) {
                    // Navigation is wrapped in a Runnable so it runs through the interstitial
                    // call under "full_after_onboard" rather than immediately.
                    AppUtils.showInterstitialOrRun(this, "full_after_onboard", subscriptionManager.busy, Runnable {
                        navigateAway()
                    })
                } else {
                    navigateAway()
                }
            } else if (identifyController.isRefreshing) {
                identifyController.isRefreshing = false
                // Back presses pop without leaving a result. Other calls first set
                // IAP_NO_PURCHASE_RETURN_KEY on the previous entry, and that write is skipped
                // silently when there is no previous entry.
                if (isFromBackPress) {
                    AppUtils.popBackStackToStart(this)
                } else {
                    findNavController().previousBackStackEntry?.savedStateHandle?.
                        set("IAP_NO_PURCHASE_RETURN_KEY", true)
                    AppUtils.popBackStackToStart(this)
                }
            } else {
                // With neither flag set, the stack is popped without navigating to main and
                // without storing any result key.
                AppUtils.popBackStackToStart(this)
            }
        } catch (e: IllegalStateException) {
            e.reportException()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both callbacks are registered with this fragment as their LifecycleOwner. They respond
        // only while the fragment is started and are removed when it is destroyed.
        val dispatcher = this.requireActivity().onBackPressedDispatcher
        // Enabled at registration, so while this fragment is started every system back press runs
        // handleBack(true) instead of the default pop.
        confirmBackCallback = dispatcher.addCallback(
            this, true
        ) {
            handleBack(isFromBackPress = true)
        }

        // Registered disabled
        defaultBackCallback = dispatcher.addCallback(
            this, false
        ) {
        }

    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): IapPaywallBinding {
        // attachToRoot is false, so the caller attaches the view. The root must be a
        // ConstraintLayout for the cast at the end, otherwise a ClassCastException is thrown.
        val view = inflater.inflate(R.layout.fragment_iap_paywall_v2, container, false)

        val benefitAreaId = R.id.benefit_area
        // The same lookup repeats for each id: a null result throws NullPointerException with the
        // full resource name, for example "Missing required view with ID: " followed by the
        // package and "id/benefit_area". benefit_area, extra_text_area and title_area are only
        // checked for presence and are not passed to the binding.
        view.findViewById<NestedScrollView>(benefitAreaId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(benefitAreaId)
                )
            )

        val benefitListId = R.id.benefit_list
        val linearLayout = view.findViewById<RecyclerView>(benefitListId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(benefitListId)
                )
            )

        val bottomAreaId = R.id.bottom_area
        val view3 = view.findViewById<View>(bottomAreaId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(bottomAreaId)
                )
            )

        // The included bottom area gets its own nested binding, built from the view found just
        // above.
        val bundleV1 = IapBottomAreaBinding.bind(view3)

        val closeBtnId = R.id.close_btn
        val closeBtn = view.findViewById<ImageView>(closeBtnId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(closeBtnId)
                )
            )

        val continueAreaId = R.id.continue_area
        val continueArea = view.findViewById<ImageView>(continueAreaId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(continueAreaId)
                )
            )

        val continueTxtId = R.id.continue_txt
        val switchPlansBtn = view.findViewById<TextView>(continueTxtId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(continueTxtId)
                )
            )

        val extraTextId = R.id.extra_text
        val extraText = view.findViewById<TextView>(extraTextId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(extraTextId)
                )
            )

        val extraTextAreaId = R.id.extra_text_area
        view.findViewById<LinearLayout>(extraTextAreaId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(extraTextAreaId)
                )
            )

        val loadingAreaId = R.id.loading_area
        val constraintLayout = view.findViewById<ConstraintLayout>(loadingAreaId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(loadingAreaId)
                )
            )

        val productItem1Id = R.id.product_item_1
        val view6 = view.findViewById<View>(productItem1Id)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(productItem1Id)
                )
            )
        // Each product card include gets its own ProductItemBinding, and setupViews reaches
        // cardLayout through these nested bindings to change its margins.
        val bundleV11 = ProductItemBinding.bind(view6)

        val productItem2Id = R.id.product_item_2
        val view7 = view.findViewById<View>(productItem2Id)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(productItem2Id)
                )
            )
        val bundleV12 = ProductItemBinding.bind(view7)

        val productItem3Id = R.id.product_item_3
        val view8 = view.findViewById<View>(productItem3Id)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(productItem3Id)
                )
            )
        val bundleV13 = ProductItemBinding.bind(view8)

        val spaceId = R.id.space
        val view9 = view.findViewById<View>(spaceId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(spaceId))
            )

        val subTitleId = R.id.sub_title_text
        val linkText = view.findViewById<TextView>(subTitleId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(subTitleId)
                )
            )

        val titleAreaId = R.id.title_area
        view.findViewById<LinearLayout>(titleAreaId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(titleAreaId)
                )
            )

        val titleTextId = R.id.title_text
        val title = view.findViewById<TextView>(titleTextId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(titleTextId)
                )
            )

        val topBgId = R.id.top_bg
        val image = view.findViewById<ImageView>(topBgId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(topBgId)
                )
            )

        // The arguments are positional, so their order must match IapPaywallBinding's parameter
        // list. The three views checked only for presence are left out.
        return IapPaywallBinding(
            view as ConstraintLayout,
            linearLayout, bundleV1, closeBtn, continueArea,
            switchPlansBtn, extraText, constraintLayout,
            bundleV11, bundleV12, bundleV13,
            view9, linkText, title, image
        )
    }
}
