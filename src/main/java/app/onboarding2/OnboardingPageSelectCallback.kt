package app.onboarding2

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.ads2.AdManager
import app.helpers.AppUtils
import com.norridor.ui.fragment.onboarding.OnBoardingModuleFragment

/**
 * The onboarding module's page changes (the role of LambdaDispatcher kind 7): an "advertisement" page hides the ad
 * area and tells its page through the view model; the other pages show a native ad under them ("native_onboard3" on
 * the last page, "native_onboard2" before it). The Next button shows when the next page is an advertisement, and on
 * the last page.
 */
class OnboardingPageSelectCallback(val fragment: OnBoardingModuleFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val binding = fragment.binding
        val item = fragment.onboardingItems[position]
        if (item.type == "advertisement") {
            binding.adContainer.visibility = View.GONE
            binding.nativeContainer.visibility = View.GONE
            binding.adSubtitle.visibility = View.GONE
            fragment.updateNextButton(false)
            fragment.viewModel.currentPage.value = item.type
            AppUtils.logEvent(fragment, "show_full_native_onboarding_md", null)
        } else {
            val isLast = position == fragment.onboardingItems.size - 1
            // Only indexes 0 and 1 log a page-shown event among the pages before the last.
            if (isLast) AppUtils.logEvent(fragment, "show_onboarding_3_md", null)
            else if (position == 0) AppUtils.logEvent(fragment, "show_onboarding_1_md", null)
            else if (position == 1) AppUtils.logEvent(fragment, "show_onboarding_2_md", null)
            binding.nativeContainer.visibility = View.VISIBLE
            binding.adSubtitle.visibility = View.VISIBLE
            binding.adContainer.visibility = View.VISIBLE
            fragment.updateNextButton(isLast)
            val activity = fragment.requireActivity()
            val placement = if (isLast) "native_onboard3" else "native_onboard2"
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity, 5)
            }
            val ad = AdManager.instance!!
            binding.nativeContainer.setAdmobTemplateType(item.nativeAdsLayoutRes)
            if (ad.hasNativeAd(placement)) ad.showNativeAd(activity, placement, binding.nativeContainer)
            // With no fill the "Sponsored" label goes with its ad.
            else ad.loadAndShowNative(activity, binding.nativeContainer, placement) { binding.adSubtitle.visibility = View.GONE }
        }
        // The Next button is shown when the following page is an advertisement, and on the last page, where it is "Start".
        val next = fragment.onboardingItems.getOrNull(position + 1)
        binding.nextButton.visibility = if (next == null || next.type == "advertisement") View.VISIBLE else View.GONE
    }
}
