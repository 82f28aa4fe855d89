/*
 * Supplies onboarding data lazily for OnBoardingModuleFragment: type 0 returns the config from the
 * navigation arguments, and any other type returns the list of pages. An advertisement page is
 * added only when the ad config enables native_onboard_full and AdManager reports a native ad for
 * that key. When no activity is attached, the list is empty. The AdConfigManager and AdManager
 * singletons are created on first use and stored in their instance fields.
 */
package app.onboarding2

import com.norridor.data.model.OnboardingItem
import com.norridor.ui.fragment.onboarding.OnBoardingModuleFragment
import app.ads2.AdManager
import adconfig.AdConfigManager

class OnboardingListProvider(
    val fragment: OnBoardingModuleFragment,
    val type: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> fragment.args.onboardingConfig

            else -> {
                val activity = fragment.activity
                if (activity != null) {
                    val adConfigManager =
                        AdConfigManager.instance ?: AdConfigManager(activity).also {
                            AdConfigManager.instance = it
                        }
                    // A null at any step of the chain, whether holder, tertiary map or key, counts
                    // as disabled.
                    val configResult =
                        adConfigManager.getConfigHolder()?.tertiary
                            ?.get("native_onboard_full")?.enable
                            ?: false

                    AdManager.instance ?: AdManager(activity, 5).also {
                        AdManager.instance = it
                    }
                    // The !! holds because the line above sets instance whenever it was null.
                    val adResult = AdManager.instance!!.hasNativeAd("native_onboard_full")

                    if (configResult && adResult) {
                        // Insert an ad page before the last item, but never at the first position
                        val newList = mutableListOf<OnboardingItem>().apply {
                            val size = fragment.args.onboardingConfig.items.size
                            addAll(fragment.args.onboardingConfig.items)
                            // With 4 items the ad goes in at index 3, just before the last item;
                            // with 2 items it goes in at index 1, also before the last; with 1
                            // item, size - 1 is 0, so the fallback index 1 places it after that
                            // only item.
                            add(
                                (size - 1).takeIf { it > 0 } ?: 1,
                                OnboardingItem("advertisement", style = fragment.onboardingConfig.style)
                            )
                        }
                        newList
                    } else {
                        fragment.args.onboardingConfig.items
                    }
                } else {
                    // Without an attached activity neither manager can be built, so no pages are
                    // returned.
                    emptyList<OnboardingItem>()
                }
            }
        }
    }
}
