package com.norridor.ui.fragment.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.onboarding.OnboardingPagerAdapter
import app.onboarding2.FragmentArgumentsProvider
import app.onboarding2.OnBoardingModuleFragmentArgs
import app.onboarding2.OnboardingListProvider
import app.onboarding2.OnboardingPageSelectCallback
import app.onboarding2.OnboardingViewModel
import app.onboarding2.OnboardingViewModelLazy
import app.ui.base.BaseBindingFragment
import com.nordevio.plant.identifier.diagnosis.R
import com.norridor.data.model.OnboardingConfig
import com.norridor.data.model.OnboardingItem
import com.veltelix.ads.NativeAdView
import databinding.FragmentOnboardingModuleBinding

/**
 * The onboarding module's pager: the config's pages (image pages, and a full-screen native ad page before the last
 * one when that ad is on and loaded), a native ad under the image pages, a Next button into an ad page and a Start
 * button on the last page that ends the module.
 */
class OnBoardingModuleFragment : BaseBindingFragment<FragmentOnboardingModuleBinding>() {

    val args by navArgs<OnBoardingModuleFragmentArgs>()
    val onboardingConfig: OnboardingConfig by lazy { OnboardingListProvider(this, 0)() as OnboardingConfig }
    @Suppress("UNCHECKED_CAST")
    val onboardingItems: List<OnboardingItem> by lazy { OnboardingListProvider(this, 1)() as List<OnboardingItem> }
    /** From the activity's store, shared with the pages. */
    val viewModel: OnboardingViewModel by lazy { OnboardingViewModelLazy(this, FragmentArgumentsProvider(this, 0))() as OnboardingViewModel }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentOnboardingModuleBinding {
        val view = inflater.inflate(R.layout.fragment_onboarding_module, parent, false)
        return FragmentOnboardingModuleBinding(
            view as FrameLayout,
            ViewBindings.findChildViewById<ViewPager2>(view, R.id.view_pager)!!,
            ViewBindings.findChildViewById<TextView>(view, R.id.next_button)!!,
            ViewBindings.findChildViewById<View>(view, R.id.ad_container)!!,
            ViewBindings.findChildViewById<NativeAdView>(view, R.id.native_container)!!,
            ViewBindings.findChildViewById<TextView>(view, R.id.ad_subtitle)!!,
        )
    }

    override fun setupViews() {
        binding.viewPager.adapter = OnboardingPagerAdapter(requireActivity(), onboardingItems)
        binding.viewPager.registerOnPageChangeCallback(OnboardingPageSelectCallback(this))
        binding.nextButton.setOnClickListener {
            // "Start" on the last page ends the module: the host fragment that its caller made for the graph is removed
            // (popping the graph would bring back the OB parent, which forwards again).
            if (binding.viewPager.currentItem == onboardingItems.lastIndex) requireParentFragment().let { it.parentFragmentManager.beginTransaction().remove(it).commit() }
            else binding.viewPager.currentItem = binding.viewPager.currentItem + 1
        }
    }

    /** The Next button reads "Start" on the last page, "Next" before it. */
    fun updateNextButton(isLastPage: Boolean) {
        binding.nextButton.text = getString(if (isLastPage) R.string.ob_start else R.string.ob_next)
    }
}
