package listeners

import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.helpers.AppUtils
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.onboarding.OnboardingFragment
import databinding.FragmentOnboardingBinding

/**
 * The onboarding's continue button (the role of MultiClickListener kind 3): pages 0 and 1 move on one page, the last
 * page marks onboarding as shown and leaves for the "ftus" paywall when its config is on, else for main.
 */
class ContinueClickListener(
    val kind: Int,
    val binding: FragmentOnboardingBinding,
    val fragment: OnboardingFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Pages 0 and 1 advance one step without animation. userNavigated marks the move as a user action.
        when (binding.videoViewPager.currentItem) {
            0 -> {
                AppUtils.logEvent(fragment, "ob1_click_continue", null)
                fragment.userNavigated = true
                binding.videoViewPager.setCurrentItem(1, false)
            }

            1 -> {
                AppUtils.logEvent(fragment, "ob2_click_continue", null)
                fragment.userNavigated = true
                binding.videoViewPager.setCurrentItem(2, false)
            }

            else -> {
                AppUtils.logEvent(fragment, "ob3_click_continue", null)

                // commit() writes synchronously, so the flag is persisted before navigation leaves onboarding.
                fragment.preferences.sharedPreferences.edit().putBoolean("IS_ONBOARD_SHOWN", true).commit()
                // A missing ftus config (null) and a disabled one both go straight to main, popping onboard inclusively.
                if (fragment.subscriptionManager.getConfigFlag("ftus") != true) {
                    fragment.findNavController().navigate(
                        R.id.main,
                        null,
                        NavOptions.Builder().setPopUpTo(R.id.onboard, true).build(),
                    )
                } else {
                    // Set before navigating so the paywall can read them: it came from onboarding (hasPendingScan),
                    // on the first launch (isPremium, which makes it pop onboard too), for the "ftus" entry (query).
                    fragment.mainViewModel.also {
                        it.hasPendingScan = true
                        it.isPremium = true
                        it.query = "ftus"
                    }

                    // The layout follows the ftus config's version, defaulting to v1. Onboard stays on the back stack.
                    val startingPoint = fragment.subscriptionManager.paywallLayoutId("ftus")
                    fragment.findNavController().navigate(
                        startingPoint,
                        null,
                        NavOptions.Builder()
                            .setPopUpTo(R.id.onboard, false)
                            .setEnterAnim(R.anim.slide_in_right)
                            .setExitAnim(R.anim.slide_out_left)
                            .setPopEnterAnim(R.anim.slide_in_left)
                            .setPopExitAnim(R.anim.slide_out_right)
                            .build(),
                    )
                }
            }
        }
    }
}
