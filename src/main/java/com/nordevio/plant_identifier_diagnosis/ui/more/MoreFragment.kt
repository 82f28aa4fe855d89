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
import area.FunctionAreaBinding
import base.BindingFragment
import callback.LoadCallback
import coil.load
import com.google.android.material.imageview.ShapeableImageView
import com.nordevio.plant.identifier.diagnosis.R
import consent.ConsentError
import viewbinding.BannerBinding
import viewbinding.ConstraintBinding
import databinding.MoreBinding
import app.comingsoon.ui.ComingSoonDialogFragment
import ext.logEvent
import ext.logScreenView
import app.core.support.ObjectHolder
import item.FaqItemBinding
import kotlinx.coroutines.launch
import panel.SettingsBinding

/**
 * Settings screen with a banner, feature shortcuts and a list of rows that open other screens,
 * dialogs or actions.
 */
class MoreFragment : BindingFragment<MoreBinding>(), LoadCallback {
    private val viewModelLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ServiceLocator.get<MoreViewModel>()
    }

    private val prefsLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ServiceLocator.get<Prefs>()
    }

    /**
     * Builds the binding by hand from nested includes. Each lookup throws a NullPointerException
     * naming the absent id, so a renamed or removed id fails here at inflation rather than later.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): MoreBinding {
        val view = inflater.inflate(R.layout.fragment_more, container, false)
        // explore_bg and title_bar are only checked for presence and are not kept in the binding.
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.explore_bg) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.explore_bg)
            )
        }
        val bannerView = ViewBindings.findChildViewById<View>(view, R.id.iap_banner_more)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.iap_banner_more)
            )
        val iapBannerMore = BannerBinding.bind(bannerView)
        val functionView = ViewBindings.findChildViewById<View>(view, R.id.more_function_area)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.more_function_area)
            )
        // Item lookups are scoped to their parent include rather than the root, because
        // identify_bg appears in more than one item.
        val faqView = ViewBindings.findChildViewById<View>(functionView, R.id.faq_item)
            ?: throw NullPointerException(
                "Missing required view with ID: " + functionView.resources.getResourceName(R.id.faq_item)
            )
        // identify_bg must exist inside each item, but it is not passed to the item binding.
        if (ViewBindings.findChildViewById<ShapeableImageView>(faqView, R.id.identify_bg) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + faqView.resources.getResourceName(R.id.identify_bg)
            )
        }
        // Item roots must be ConstraintLayouts, or the cast throws.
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
        // The function area root must be a LinearLayoutCompat.
        val function = FunctionAreaBinding(
            functionView as LinearLayoutCompat,
            faqItem,
            lightMeterItem,
            spaceBetween,
            14
        )
        val settingsView = ViewBindings.findChildViewById<View>(view, R.id.settings_area)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.settings_area)
            )
        // Each settings row goes through ObjectHolder.bindItem. setUpViews reads first as the
        // row's ConstraintLayout, second as its ImageView icon and third as its TextView label, so
        // every row layout must provide views of those types.
        val allowAccessItem = ObjectHolder.bindItem(
            ViewBindings.findChildViewById<View>(settingsView, R.id.allow_access_item)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + settingsView.resources.getResourceName(R.id.allow_access_item)
                )
        )
        val appInfoItem = ObjectHolder.bindItem(
            ViewBindings.findChildViewById<View>(settingsView, R.id.app_info_item)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + settingsView.resources.getResourceName(R.id.app_info_item)
                )
        )
        val gdprDivider = ViewBindings.findChildViewById<View>(settingsView, R.id.gdpr_divider)
            ?: throw NullPointerException(
                "Missing required view with ID: " + settingsView.resources.getResourceName(R.id.gdpr_divider)
            )
        val gdprItem = ObjectHolder.bindItem(
            ViewBindings.findChildViewById<View>(settingsView, R.id.gdpr_item)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + settingsView.resources.getResourceName(R.id.gdpr_item)
                )
        )
        val languageItem = ObjectHolder.bindItem(
            ViewBindings.findChildViewById<View>(settingsView, R.id.language_item)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + settingsView.resources.getResourceName(R.id.language_item)
                )
        )
        val privacyPolicyItem = ObjectHolder.bindItem(
            ViewBindings.findChildViewById<View>(settingsView, R.id.privacy_policy_item)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + settingsView.resources.getResourceName(R.id.privacy_policy_item)
                )
        )
        val rateAppItem = ObjectHolder.bindItem(
            ViewBindings.findChildViewById<View>(settingsView, R.id.rate_app_item)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + settingsView.resources.getResourceName(R.id.rate_app_item)
                )
        )
        val shareItem = ObjectHolder.bindItem(
            ViewBindings.findChildViewById<View>(settingsView, R.id.share_item)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + settingsView.resources.getResourceName(R.id.share_item)
                )
        )
        val suggestionsItem = ObjectHolder.bindItem(
            ViewBindings.findChildViewById<View>(settingsView, R.id.suggestions_item)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + settingsView.resources.getResourceName(R.id.suggestions_item)
                )
        )
        val termsItem = ObjectHolder.bindItem(
            ViewBindings.findChildViewById<View>(settingsView, R.id.terms_condit_item)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + settingsView.resources.getResourceName(R.id.terms_condit_item)
                )
        )
        // The settings_area root must be a LinearLayout.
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
        // The fragment_more root must be a ConstraintLayout, or this cast throws.
        return MoreBinding(view as ConstraintLayout, iapBannerMore, function, settings)
    }

    override fun setUpViews() {
        logScreenView("MoreFragment")
        logEvent("tab_more_show", null)

        // The binding is read once, and the click lambdas below capture this reference.
        val moreBinding = binding!!
        lifecycleScope.launch {
            moreBinding.apply {
            }
        }

        moreBinding.apply {
            (function.faqItem as FaqItemBinding).primary.setOnClickListener {
                // The web screen takes the page address and its title, each wrapped in a
                // SingleLiveEvent.
                navigate(
                    MoreFragmentDirections.actionMoreFragmentToWebFragment(
                        SingleLiveEvent(
                            "https://plant.example/faq.html"
                        ), SingleLiveEvent(
                            getString(R.string.faq)
                        )
                    )
                )
            }
            (function.lightMeterItem as ConstraintBinding).primary.setOnClickListener {
                navigate(MoreFragmentDirections.actionMoreFragmentToLightMeterFragment())
            }

            // Every row below follows the same steps: set the icon, set the label, then put the
            // click on the row root. A cast fails at runtime if a row's view types differ.
            val language = settings.languageItem as ObjectHolder
            (language.second as ImageView).load(R.drawable.ic_language)
            (language.third as TextView).text = getString(R.string.language)
            (language.first as ConstraintLayout).setOnClickListener {
                navigate(MoreFragmentDirections.actionMoreFragmentToLanguageFragment())
            }

            val allowAccess = settings.allowAccessItem as ObjectHolder
            (allowAccess.second as ImageView).load(R.drawable.ic_allow_access)
            (allowAccess.third as TextView).text = getString(R.string.allow_access)
            (allowAccess.first as ConstraintLayout).setOnClickListener {
                navigate(MoreFragmentDirections.actionMoreFragmentToAllowAccessFragment())
            }

            val appInfo = settings.appInfoItem as ObjectHolder
            (appInfo.second as ImageView).load(R.drawable.ic_app_info)
            (appInfo.third as TextView).text = getString(R.string.app_info)
            (appInfo.first as ConstraintLayout).setOnClickListener {
                navigate(MoreFragmentDirections.actionMoreFragmentToAppInfoFragment())
            }

            val rateApp = settings.rateAppItem as ObjectHolder
            (rateApp.second as ImageView).load(R.drawable.ic_rate)
            (rateApp.third as TextView).text = getString(R.string.rate_app)
            (rateApp.first as ConstraintLayout).setOnClickListener {
                // After a positive rating action this screen is popped. Any other action leaves it
                // open.
                rate {
                    if (it == RateDialogFragment.ACTION_POSITIVE) {
                        safePopBackStack(findNavController())
                    }
                }
            }

            val share = settings.shareItem as ObjectHolder
            (share.second as ImageView).load(R.drawable.ic_share_settings)
            (share.third as TextView).text = getString(R.string.share_friends)
            (share.first as ConstraintLayout).setOnClickListener {
                share()
            }

            val suggestions = settings.suggestionsItem as ObjectHolder
            (suggestions.second as ImageView).load(R.drawable.ic_suggestions)
            (suggestions.third as TextView).text = getString(R.string.suggestions)
            (suggestions.first as ConstraintLayout).setOnClickListener {
                email()
            }

            val privacyPolicy = settings.privacyPolicyItem as ObjectHolder
            (privacyPolicy.second as ImageView).load(R.drawable.ic_privacy_policy)
            (privacyPolicy.third as TextView).text = getString(R.string.privacy_policy)
            (privacyPolicy.first as ConstraintLayout).setOnClickListener {
                navigate(
                    MoreFragmentDirections.actionMoreFragmentToWebFragment(
                        SingleLiveEvent(
                            "https://plant.example/privacy_policy.html"
                        ), SingleLiveEvent(
                            getString(R.string.iap_privacy_policy)
                        )
                    )
                )
            }

            val terms = settings.termsItem as ObjectHolder
            (terms.second as ImageView).load(R.drawable.ic_terms)
            (terms.third as TextView).text = getString(R.string.terms_condit)
            (terms.first as ConstraintLayout).setOnClickListener {
                navigate(
                    MoreFragmentDirections.actionMoreFragmentToWebFragment(
                        SingleLiveEvent(
                            "https://plant.example/terms_use.html"
                        ), SingleLiveEvent(
                            getString(R.string.iap_tms_cond)
                        )
                    )
                )
            }

            val gdpr = settings.gdprItem as ObjectHolder
            (gdpr.second as ImageView).load(R.drawable.ic_privacy_policy)
            (gdpr.third as TextView).text = getString(R.string.gdpr)
            (gdpr.first as ConstraintLayout).setOnClickListener {
                // The dialog opens on the stored option. The chosen one is written through
                // saveGDPROption and then iabSaveGDPROption, so both stores get the same value.
                val currentPolicy = prefsLazy.getGDPROption()
                val gdprSettingsDialogFragment =
                    GdprSettingsDialogFragment(currentPolicy) { chosen ->
                        prefsLazy.saveGDPROption(chosen)
                        prefsLazy.iabSaveGDPROption(chosen)
                    }
                // Shown on the activity's fragment manager with the tag "GDRP_Dlg". Any lookup by
                // tag must use this exact spelling.
                gdprSettingsDialogFragment.show(
                    requireActivity().supportFragmentManager,
                    "GDRP_Dlg"
                )
            }
        }
    }

    /**
     * Uses childFragmentManager, so the dialog belongs to this fragment and goes away with it.
     */
    fun showComingSoonDialog() {
        ComingSoonDialogFragment().also {
            it.onIdentifyClick = {

            }
        }
            .show(childFragmentManager, "ComingSoonDialogFragment")
    }

    /**
     * LoadCallback events: this screen takes no action on progress, load, error, dismiss or
     * visibility changes.
     */
    override fun onProgress(pos: Int, dur: Int) {

    }

    override fun onLoaded() {

    }

    override fun onError(error: ConsentError) {

    }

    override fun onDismiss() {

    }

    override fun onVisibilityChanged(isVisible: Boolean) {

    }
}
