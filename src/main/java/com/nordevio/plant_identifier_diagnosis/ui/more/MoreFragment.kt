/*
 * Builds the More tab: a premium banner, a function area with FAQ and light-meter shortcuts, and
 * nine settings rows, each given an icon, a label and a click action. createBinding assembles
 * nested bindings from fragment_more by hand and throws, naming the first required view it cannot
 * find. setupViews logs the screen, starts launchMore on the view lifecycle scope and wires every
 * click. Every row except language hands its click to MoreClickListener with a numeric index. The
 * ConsentCallback methods are all empty.
 */
package com.nordevio.plant_identifier_diagnosis.ui.more

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import ads.interstitial.ConsentCallback
import area.FunctionAreaBinding
import app.ui.base.BaseBindingFragment
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.disease.IdentifyMode
import app.helpers.AppUtils
import coil.load
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.ump.FormError
import com.nordevio.plant.identifier.diagnosis.R
import viewbinding.BannerBinding
import viewbinding.ConstraintBinding
import databinding.MoreBinding
import app.comingsoon.ui.ComingSoonDialogFragment
import panel.SettingsItemBinding
import item.FaqItemBinding
import kotlinx.coroutines.launch
import more.MoreClickListener
import more.launchMore
import panel.SettingsBinding
import services.ServiceLocator

class MoreFragment : BaseBindingFragment<MoreBinding>(), ConsentCallback {
    /**
     * Exposed as the Lazy itself, so readers go through .value, and the first read does the
     * ServiceLocator lookup. Here only showComingSoonDialog uses it, to set the mode.
     */
    val viewModelLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ServiceLocator.get<IdentifyController>()
    }

    val prefsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ServiceLocator.get<SubscriptionManager>()
    }

    /**
     * Binds from the outside in: the banner, then the function area and its two items, then the
     * settings area and its rows. Views checked only for presence (explore_bg, each item's
     * identify_bg, title_bar) go into no binding. Each failed check throws before any later
     * lookup, so the message names the first missing view in this order.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MoreBinding {
        val view = inflater.inflate(R.layout.fragment_more, container, false)
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.explore_bg) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.explore_bg)
            )
        }
        val bannerView = ViewBindings.findChildViewById<View>(view, R.id.iap_banner_more)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.iap_banner_more)
            )
        // The banner is an included layout, so BannerBinding.bind resolves its children, not the
        // checks in this method.
        val iapBannerMore = BannerBinding.bind(bannerView)
        val functionView = ViewBindings.findChildViewById<View>(view, R.id.more_function_area)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.more_function_area)
            )
        // faq_item and light_meter_item are searched inside the function area, not the whole
        // layout, so they must be its descendants.
        val faqView = ViewBindings.findChildViewById<View>(functionView, R.id.faq_item)
            ?: throw NullPointerException(
                "Missing required view with ID: " + functionView.resources.getResourceName(R.id.faq_item)
            )
        // Each item must hold its own identify_bg ShapeableImageView; the same id is looked up
        // separately in each item.
        if (ViewBindings.findChildViewById<ShapeableImageView>(faqView, R.id.identify_bg) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + faqView.resources.getResourceName(R.id.identify_bg)
            )
        }
        // The cast throws ClassCastException, not the NullPointerException used for missing views,
        // if faq_item's root is not a ConstraintLayout.
        val faqItem = FaqItemBinding(faqView as ConstraintLayout, 2)
        val lightMeterView = ViewBindings.findChildViewById<View>(functionView, R.id.light_meter_item)
            ?: throw NullPointerException(
                "Missing required view with ID: " + functionView.resources.getResourceName(R.id.light_meter_item)
            )
        if (ViewBindings.findChildViewById<ShapeableImageView>(lightMeterView, R.id.identify_bg) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + lightMeterView.resources.getResourceName(R.id.identify_bg)
            )
        }
        val lightMeterItem = ConstraintBinding(lightMeterView as ConstraintLayout, 1)
        val spaceBetween = ViewBindings.findChildViewById<View>(functionView, R.id.space_between)
            ?: throw NullPointerException(
                "Missing required view with ID: " + functionView.resources.getResourceName(R.id.space_between)
            )
        // The function area's root must be a LinearLayoutCompat, or this cast throws.
        val function = FunctionAreaBinding(
            functionView as LinearLayoutCompat,
            faqItem,
            lightMeterItem,
            spaceBetween,
            14
        )
        // From here on, rows are searched only within settings_area.
        val settingsView = ViewBindings.findChildViewById<View>(view, R.id.settings_area)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.settings_area)
            )
        // Each settings row goes through SettingsItemBinding.bind. setupViews reads first as the
        // row's ConstraintLayout, second as its ImageView icon and third as its TextView label, so
        // every row layout must provide views of those types.
        val allowAccessItem = SettingsItemBinding.bind(
            ViewBindings.findChildViewById<View>(settingsView, R.id.allow_access_item)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + settingsView.resources.getResourceName(R.id.allow_access_item)
                )
        )
        val appInfoItem = SettingsItemBinding.bind(
            ViewBindings.findChildViewById<View>(settingsView, R.id.app_info_item)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + settingsView.resources.getResourceName(R.id.app_info_item)
                )
        )
        // The divider is the only child of the settings area bound as a plain View and not as a
        // row.
        val gdprDivider = ViewBindings.findChildViewById<View>(settingsView, R.id.gdpr_divider)
            ?: throw NullPointerException(
                "Missing required view with ID: " + settingsView.resources.getResourceName(R.id.gdpr_divider)
            )
        val gdprItem = SettingsItemBinding.bind(
            ViewBindings.findChildViewById<View>(settingsView, R.id.gdpr_item)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + settingsView.resources.getResourceName(R.id.gdpr_item)
                )
        )
        val languageItem = SettingsItemBinding.bind(
            ViewBindings.findChildViewById<View>(settingsView, R.id.language_item)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + settingsView.resources.getResourceName(R.id.language_item)
                )
        )
        val privacyPolicyItem = SettingsItemBinding.bind(
            ViewBindings.findChildViewById<View>(settingsView, R.id.privacy_policy_item)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + settingsView.resources.getResourceName(R.id.privacy_policy_item)
                )
        )
        val rateAppItem = SettingsItemBinding.bind(
            ViewBindings.findChildViewById<View>(settingsView, R.id.rate_app_item)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + settingsView.resources.getResourceName(R.id.rate_app_item)
                )
        )
        val shareItem = SettingsItemBinding.bind(
            ViewBindings.findChildViewById<View>(settingsView, R.id.share_item)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + settingsView.resources.getResourceName(R.id.share_item)
                )
        )
        val suggestionsItem = SettingsItemBinding.bind(
            ViewBindings.findChildViewById<View>(settingsView, R.id.suggestions_item)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + settingsView.resources.getResourceName(R.id.suggestions_item)
                )
        )
        val termsItem = SettingsItemBinding.bind(
            ViewBindings.findChildViewById<View>(settingsView, R.id.terms_condit_item)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + settingsView.resources.getResourceName(R.id.terms_condit_item)
                )
        )
        // The constructor takes the rows by position, and all but the divider share one type, so a
        // swapped argument would still compile but bind the wrong row. The arguments follow the
        // ids in alphabetical order, divider included.
        val settings = SettingsBinding(
            settingsView as LinearLayout,
            allowAccessItem,
            appInfoItem,
            gdprDivider,
            gdprItem,
            languageItem,
            privacyPolicyItem,
            rateAppItem,
            shareItem,
            suggestionsItem,
            termsItem
        )
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.title_bar) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.title_bar)
            )
        }
        // title_bar must exist but is not kept. The binding holds the root and the three nested
        // bindings.
        return MoreBinding(view as ConstraintLayout, iapBannerMore, function, settings)
    }

    override fun setupViews() {
        AppUtils.logScreenView(this, "MoreFragment")
        AppUtils.logEvent(this, "tab_more_show", null)

        // Captured once, so the coroutine and the click setup below use the same binding instance.
        val moreBinding = binding!!
        // The IAP banner and the privacy-options row follow the premium flag while the screen is
        // started.
        viewLifecycleOwner.lifecycleScope.launch {
            moreBinding.apply {
                launchMore(this)
            }
        }

        // Inside apply, this is the binding, so the fragment has to be named as this@MoreFragment
        // for listeners and navigation.
        moreBinding.apply {
            // The FAQ shortcut takes the click helper's FAQ branch (any index past 10).
            function.faqItem.primary.setOnClickListener(MoreClickListener(this@MoreFragment, 11))
            // The light meter opens by direct navigation, not through MoreClickListener.
            function.lightMeterItem.rootView.setOnClickListener {
                AppUtils.navigateWithBundle(this@MoreFragment, R.id.light_meter, null)
            }

            // Every row below follows the same steps: set the icon, set the label, then put the
            // click on the row root.
            val language = settings.languageItem
            // load is Coil's ImageView extension; given a drawable resource id, it loads that
            // resource into the icon asynchronously.
            language.second.load(R.drawable.ic_language)
            language.third.text = getString(R.string.language)
            // Language is the only row that navigates directly instead of using MoreClickListener.
            language.first.setOnClickListener {
                AppUtils.navigateWithBundle(this@MoreFragment, R.id.choose_language, null)
            }

            val allowAccess = settings.allowAccessItem
            allowAccess.second.load(R.drawable.ic_allow_access)
            allowAccess.third.text = getString(R.string.allow_access)
            // The rows below get the indices 3 to 10, one each. Each index must match the action
            // MoreClickListener takes for it.
            allowAccess.first.setOnClickListener(MoreClickListener(this@MoreFragment, 3))

            val appInfo = settings.appInfoItem
            appInfo.second.load(R.drawable.ic_app_info)
            appInfo.third.text = getString(R.string.app_info)
            appInfo.first.setOnClickListener(MoreClickListener(this@MoreFragment, 4))

            val rateApp = settings.rateAppItem
            rateApp.second.load(R.drawable.ic_rate)
            rateApp.third.text = getString(R.string.rate_app)
            // Opens the app's store page where a store app can take it.
            rateApp.first.setOnClickListener(MoreClickListener(this@MoreFragment, 5))

            val share = settings.shareItem
            share.second.load(R.drawable.ic_share_settings)
            share.third.text = getString(R.string.share_friends)
            share.first.setOnClickListener(MoreClickListener(this@MoreFragment, 6))

            val suggestions = settings.suggestionsItem
            suggestions.second.load(R.drawable.ic_suggestions)
            suggestions.third.text = getString(R.string.suggestions)
            suggestions.first.setOnClickListener(MoreClickListener(this@MoreFragment, 7))

            val privacyPolicy = settings.privacyPolicyItem
            privacyPolicy.second.load(R.drawable.ic_privacy_policy)
            privacyPolicy.third.text = getString(R.string.privacy_policy)
            privacyPolicy.first.setOnClickListener(MoreClickListener(this@MoreFragment, 8))

            val terms = settings.termsItem
            terms.second.load(R.drawable.ic_terms)
            terms.third.text = getString(R.string.terms_condit)
            terms.first.setOnClickListener(MoreClickListener(this@MoreFragment, 9))

            val gdpr = settings.gdprItem
            // The GDPR row reuses the privacy-policy icon.
            gdpr.second.load(R.drawable.ic_privacy_policy)
            gdpr.third.text = getString(R.string.gdpr)
            // Opens the consent platform's privacy-options form.
            gdpr.first.setOnClickListener(MoreClickListener(this@MoreFragment, 10))
        }
    }

    /**
     * The dialog's identify callback sets the controller's mode before navigating, so the mode is
     * already IDENTIFY when the camera destination is opened. The dialog is shown on
     * childFragmentManager, which ties it to this fragment.
     */
    fun showComingSoonDialog() {
        ComingSoonDialogFragment().also {
            it.onIdentifyClick = {
                // Identify mode, then the camera.
                viewModelLazy.value.mode = IdentifyMode.IDENTIFY
                AppUtils.navigateWithBundle(this, R.id.identify_diagnose_camera, null)
            }
        }
            .show(childFragmentManager, "ComingSoonDialogFragment")
    }

    /**
     * Consent form events: this screen takes no action on partial options, no consent, an error,
     * the message shown or success.
     */
    override fun onSomeOptions(amoutPurpose: Int, amoutVendors: Int) {

    }

    /**
     * Left empty, so a failed consent flow leaves the settings rows as setupViews left them.
     */
    override fun onAllFailed() {

    }

    override fun onError(error: FormError) {

    }

    override fun onMessageShown() {

    }

    /**
     * Empty, like the other callbacks, so the GDPR row looks the same whatever the consent result.
     */
    override fun onSuccess(allAction: Boolean) {

    }
}
