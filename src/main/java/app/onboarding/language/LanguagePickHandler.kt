package app.onboarding.language

import app.ads2.AdManager
import com.norridor.data.model.LanguageSelector
import com.norridor.ui.fragment.language.LanguageFragment

/**
 * A tap on a language row (the role of LambdaDispatcher kind 5): the list is resubmitted with the tapped language
 * checked, and the first tap shows the "native_language" native ad.
 */
class LanguagePickHandler(val fragment: LanguageFragment) : (LanguageSelector) -> Unit {
    override fun invoke(selected: LanguageSelector) {
        val adapter = fragment.languageAdapter
        // indexOf uses equals against the adapter's current list, and the rebuilt list follows the config's language
        // order. If the item is not found, the index is -1 and no language ends up selected.
        val selectedIndex = adapter.currentList.indexOf(selected)
        val updatedList = fragment.onboardingConfig.languages
            .toTypedArray()
            .mapIndexed { index, language -> LanguageSelector(language, index == selectedIndex) }
        adapter.submitList(updatedList)
        // The ad is requested only on the first selection; later selections only refresh the list.
        if (fragment.isFirstLaunch) {
            fragment.isFirstLaunch = false
            val activity = fragment.requireActivity()
            val container = fragment.binding.nativeAd
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity, 5)
            }
            val ad = AdManager.instance!!
            container.setAdmobTemplateType(fragment.admobTemplateType)
            // A cached ad for this slot is shown directly; otherwise one is loaded and then shown.
            if (ad.hasNativeAd("native_language")) ad.showNativeAd(activity, "native_language", container)
            else ad.loadAndShowNative(activity, container, "native_language")
        }
    }
}
