/*
 * Supplies ViewPager2 with one onboarding page fragment per item in onBoardingItems.
 * FragmentStateAdapter creates these fragments on demand and restores their state.
 */
package app.onboarding

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.onboarding2.NativeFullFragment
import app.onboarding2.OnboardingImageFragment
import com.norridor.data.model.OnboardingItem

class OnboardingPagerAdapter(
    fragmentActivity: FragmentActivity, val onBoardingItems: List<Any>
) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return onBoardingItems.size
    }

    /** An "advertisement" item is a full-screen native ad page (its template as argument), any other an image page. */
    override fun createFragment(position: Int): Fragment {
        // The list is typed Any, but every element must be an OnboardingItem, or this cast throws
        // ClassCastException.
        val item = onBoardingItems[position] as OnboardingItem
        return if (item.type == "advertisement") {
            NativeFullFragment().apply { arguments = bundleOf("BUNDLE_NATIVE_RES " to item.nativeAdsLayoutRes) }
        } else {
            OnboardingImageFragment().apply { arguments = bundleOf("ONBOARDING_ITEM" to item) }
        }
    }
}
