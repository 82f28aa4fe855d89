/*
 * Lets the user pick an app language during onboarding. setupViews reads the binding that
 * createBinding produced. It fills the list from the onboarding config's languages, marks the
 * language screen as shown, and shows or loads the native ad under the key native_language. The
 * check button saves the checked language, then openOnboardingIfNeeded either navigates to
 * onboarding with the config from the navigation arguments or removes the parent fragment.
 */
package com.norridor.ui.fragment.language

import app.onboarding.LanguageAdapter
import app.ads2.AdManager
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.addCallback
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseBindingFragment
import com.veltelix.ads.NativeAdView
import com.google.android.material.card.MaterialCardView
import com.norridor.data.model.Language
import com.norridor.data.model.LanguageSelector
import com.norridor.data.model.OnboardingConfig
import com.nordevio.plant.identifier.diagnosis.R
import app.helpers.AppUtils
import auth.SettingsSource
import databinding.FragmentLanguageBinding
import databinding.ToolbarBinding
import app.onboarding.language.LanguageFragmentArgs
import app.onboarding.language.LanguageFragmentLambda
import java.io.Serializable

/**
 * Shows the language list with a native ad. The check button moves on to onboarding when
 * onboarding is enabled, and otherwise ends the module.
 */
class LanguageFragment : BaseBindingFragment<FragmentLanguageBinding>() {

    val args by navArgs<LanguageFragmentArgs>()

    /**
     * Each lazy value is produced by LanguageFragmentLambda with this fragment and a distinct
     * index from 0 to 3, and is computed only on first access.
     */
    val onboardingConfig: OnboardingConfig by lazy(LanguageFragmentLambda(this, 0))
    val admobTemplateType: Int by lazy(LanguageFragmentLambda(this, 1))
    val languageAdapter: LanguageAdapter by lazy(LanguageFragmentLambda(this, 2))

    var isFirstLaunch = true

    val preferences: SettingsSource by lazy(LanguageFragmentLambda(this, 3))

    // Binds the views by hand and reports the first required view that is missing.
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentLanguageBinding {
        val view = layoutInflater.inflate(R.layout.fragment_language, null, false)
        // missingId is moved ahead before each lookup, so when a lookup returns null it already
        // names the view that was not found, and the throw at the end reports that name.
        var missingId = R.id.btn_check
        val btnCheck = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_check)
        if (btnCheck != null) {
            missingId = R.id.materialCard
            // materialCard and btn_back are only checked for presence; neither is passed into the
            // binding.
            if (ViewBindings.findChildViewById<MaterialCardView>(view, R.id.materialCard) != null) {
                missingId = R.id.native_ad
                val nativeAd = ViewBindings.findChildViewById<NativeAdView>(view, R.id.native_ad)
                if (nativeAd != null) {
                    missingId = R.id.rv_language
                    val rvLanguage = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_language)
                    if (rvLanguage != null) {
                        missingId = R.id.toolbar_wrapper
                        val toolbarWrapper = ViewBindings.findChildViewById<View>(view, R.id.toolbar_wrapper)
                        if (toolbarWrapper != null) {
                            // The toolbar's children are searched inside toolbarWrapper, not the
                            // root, and have their own missing-id tracker and throw.
                            var missingToolbarId = R.id.btn_back
                            if (ViewBindings.findChildViewById<ImageView>(toolbarWrapper, R.id.btn_back) != null) {
                                missingToolbarId = R.id.tv_title
                                val tvTitle = ViewBindings.findChildViewById<TextView>(toolbarWrapper, R.id.tv_title)
                                if (tvTitle != null) {
                                    val toolbar = ToolbarBinding(toolbarWrapper as ConstraintLayout, tvTitle)
                                    return FragmentLanguageBinding(
                                        view as ConstraintLayout,
                                        btnCheck,
                                        nativeAd,
                                        rvLanguage,
                                        toolbar
                                    )
                                }
                            }
                            val resourceName = toolbarWrapper.resources.getResourceName(missingToolbarId)
                            throw NullPointerException("Missing required view with ID: $resourceName")
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        // An empty callback that stays enabled for the view's lifetime takes every system back
        // press, so back does nothing on this screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { }
        AppUtils.logEvent(this, "language_module_show", null)
        val currentArgs = args
        binding.nativeAd.setAdmobTemplateType(admobTemplateType)
        // The flag is written as soon as the screen is set up, before the user picks anything.
        preferences.sharedPreferences.edit().putBoolean("pref_show_language", true).apply()
        val rvLanguage = binding.rvLanguage
        rvLanguage.adapter = languageAdapter
        rvLanguage.itemAnimator = DefaultItemAnimator()

        // With no stored code, English's countryCode is used. A stored code that matches no
        // Language leaves savedLanguage null, so English is checked then as well.
        val languageCode = preferences.sharedPreferences.getString("pref_language_code", null)
            ?: Language.ENGLISH.countryCode
        val savedLanguage = Language.values().firstOrNull { it.countryCode == languageCode }
        // The saved language (or English) is checked wherever it stands in the config's language
        // list.
        val selectedLanguage = savedLanguage ?: Language.ENGLISH
        // Only the item equal to selectedLanguage is checked. If the config list lacks that
        // language, nothing is checked, and the check button saves nothing but still moves on.
        val languages = onboardingConfig.languages.toTypedArray().map { language ->
            LanguageSelector(language, language == selectedLanguage)
        }
        languageAdapter.submitList(languages)

        binding.btnCheck.setOnClickListener {
            // The checked language is kept for the next visit (pref_language_code, read above).
            languageAdapter.currentList.firstOrNull { it.isCheck }?.let { preferences.sharedPreferences.edit().putString("pref_language_code", it.language.countryCode).apply() }
            openOnboardingIfNeeded()
        }
        binding.toolbarWrapper.tvTitle.text = getString(R.string.text_choose_language)

        val activity = requireActivity()
        val nativeAd = binding.nativeAd
        val config = args.onboardingConfig
        // A shared AdManager instance is created with the current activity only when none exists
        // yet; otherwise the existing one is reused.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity, 5)
        }
        val adManager = AdManager.instance!!
        nativeAd.setAdmobTemplateType(config.admobTemplateType)
        // A native ad already held under native_language is shown at once; otherwise it is loaded
        // and then shown into the same view.
        if (adManager.hasNativeAd("native_language")) {
            adManager.showNativeAd(activity, "native_language", nativeAd)
        } else {
            adManager.loadAndShowNative(activity, nativeAd, "native_language")
        }
    }

    fun openOnboardingIfNeeded() {
        // When onboarding is disabled, the check button ends the module, as "Start" on the last
        // onboarding page does.
        if (AppUtils.loadEnableConfig().onboarding == true) {
            // The config comes from this screen's navigation arguments, not from the lazy
            // onboardingConfig, and is stored under the key onboardingConfig.
            val navController = findNavController()
            val currentArgs = args
            val bundle = Bundle()
            val onboardingConfig = currentArgs.onboardingConfig
            // The Parcelable check runs first, so a type that is both Parcelable and Serializable
            // is stored as Parcelable; a type that is neither throws before any navigation.
            if (Parcelable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                bundle.putParcelable("onboardingConfig", onboardingConfig as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                    throw UnsupportedOperationException(
                        OnboardingConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("onboardingConfig", onboardingConfig as Serializable)
            }
            navController.navigate(R.id.onboardingFragment, bundle, null)
        } else requireParentFragment().let { it.parentFragmentManager.beginTransaction().remove(it).commit() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // The screen view is logged on every resume, not only on the first show.
        AppUtils.logScreenView(this, "LanguageFragment")
    }
}
