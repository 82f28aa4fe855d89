package listeners

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.onboarding4.OnboardingViewHolder
import com.nordevio.plant_identifier_diagnosis.ui.onboarding.OnboardingFragment
import databinding.FragmentOnboardingBinding

/**
 * Follows the onboarding pager: a newly selected page switches the title and description and plays its video, and
 * the page left behind is reset to its thumbnail. isTransitioning is true while the pager moves.
 */
class OnboardingPageCallback(
    val fragment: OnboardingFragment,
    val binding: FragmentOnboardingBinding,
    val kind: Int,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        fragment.isTransitioning = state != ViewPager2.SCROLL_STATE_IDLE
    }

    override fun onPageSelected(position: Int) {
        if (position == fragment.currentPage) return
        val previous = fragment.currentPage
        fragment.currentPage = position
        fragment.setPageText(binding, position)
        if (previous >= 0) holder(previous)?.resetVideo(previous)
        holder(position)?.binding?.extra?.start()
    }

    /** The page's holder, when the pager has laid it out. */
    private fun holder(position: Int): OnboardingViewHolder? =
        (binding.videoViewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position) as OnboardingViewHolder?
}
