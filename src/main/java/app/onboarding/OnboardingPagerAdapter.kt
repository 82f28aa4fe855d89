package app.onboarding

import androidx.fragment.app.FragmentActivity
import g4.c_2

class OnboardingPagerAdapter(
    fragmentActivity: FragmentActivity, val onBoardingItems: List<Any>
) : c_2(fragmentActivity) {
    /**
     * One page per onboarding item; an empty list gives no pages.
     */
    override fun getItemCount(): Int {
        return onBoardingItems.size
    }
}
