/*
 * Builds the onboarding screen: a horizontal ViewPager2 of pages, a dots indicator tied to that
 * pager, and two TextSwitchers that fade the title and description between pages. setupViews reads
 * every view through the binding that createBinding builds. It installs the adapter, the page
 * callback, the switcher factories and the continue-button listener, then shows page 0's text. The
 * callback, factories, listener and lazy initializers are all handed this fragment, so its public
 * fields and setPageText are open to them. setPageText maps a page index from 0 to 2 onto a pair
 * of string resources.
 */
package com.nordevio.plant_identifier_diagnosis.ui.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import com.nordevio.plant.identifier.diagnosis.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.onboarding3.OnboardingAdapter
import app.ui.base.BaseBindingFragment
import auth.SettingsSource
import org.koin.android.ext.android.inject

import databinding.FragmentOnboardingBinding

import factories.OnboardingInitializer
import factories.SwitcherViewFactory

import app.diagnosis.ui.MultiClickListener
import listeners.OnboardingPageCallback


class OnboardingFragment : BaseBindingFragment<FragmentOnboardingBinding>() {

    /**
     * Public, and no method here reads or changes it; the objects handed this fragment can reach
     * it.
     */
    var isTransitioning = false
    /**
     * Starts at -1, which matches none of the page indices that setPageText handles.
     */
    var currentPage = -1
    /** Set by the continue listener when it moves the pager itself. */
    var userNavigated = false

    val preferences: SettingsSource by inject()
    val subscriptionManager: SubscriptionManager by inject()
    val mainViewModel: IdentifyController by inject()


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentOnboardingBinding {
        val rootView = inflater.inflate(R.layout.fragment_onboarding, container, false)

        // Each required view is looked up in turn; the id of the first missing one is reported
        var id = R.id.bottom_area
        // bottom_area and video_view_1 are only checked for presence, and neither is passed to the
        // binding.
        if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.bottom_area) != null) {
            id = R.id.continue_btn
            val continueBtn = ViewBindings.findChildViewById<TextView>(rootView, R.id.continue_btn)
            if (continueBtn != null) {
                id = R.id.dots_indicator
                val dotsIndicator = ViewBindings.findChildViewById<DotsIndicator>(rootView, R.id.dots_indicator)
                if (dotsIndicator != null) {
                    id = R.id.gradient_area
                    val gradientArea = ViewBindings.findChildViewById<View>(rootView, R.id.gradient_area)
                    if (gradientArea != null) {
                        id = R.id.ob_desc_switcher
                        val obDescSwitcher = ViewBindings.findChildViewById<TextSwitcher>(rootView, R.id.ob_desc_switcher)
                        if (obDescSwitcher != null) {
                            id = R.id.ob_title_switcher
                            val obTitleSwitcher = ViewBindings.findChildViewById<TextSwitcher>(rootView, R.id.ob_title_switcher)
                            if (obTitleSwitcher != null) {
                                id = R.id.video_view_1
                                if (ViewBindings.findChildViewById<VideoView>(rootView, R.id.video_view_1) != null) {
                                    id = R.id.video_view_pager
                                    val videoViewPager = ViewBindings.findChildViewById<ViewPager2>(rootView, R.id.video_view_pager)
                                    if (videoViewPager != null) {
                                        // The root is cast to ConstraintLayout, so a layout with a
                                        // different root type fails here with a ClassCastException
                                        // instead of the missing-view error.
                                        return FragmentOnboardingBinding(
                                            rootView as ConstraintLayout,
                                            continueBtn,
                                            dotsIndicator,
                                            gradientArea,
                                            obDescSwitcher,
                                            obTitleSwitcher,
                                            videoViewPager
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id then names that lookup: for example,
        // dots_indicator when the bottom area and button exist but the indicator does not.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        val bind = binding
        bind.videoViewPager.adapter = OnboardingAdapter(1)
        bind.videoViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        bind.videoViewPager.registerOnPageChangeCallback(OnboardingPageCallback(this, bind, 1))
        bind.dotsIndicator.attachTo(bind.videoViewPager)
        // Both switchers share these same two Animation instances.
        val fadeIn = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in)
        val fadeOut = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out)

        // Set up factories and animations for both TextSwitchers
        bind.obTitleSwitcher.apply {
            // The factory must be set before setPageText runs below, because a TextSwitcher's
            // setText works on the child views that the factory creates.
            setFactory(SwitcherViewFactory(this@OnboardingFragment, 0))
            setInAnimation(fadeIn)
            setOutAnimation(fadeOut)
        }

        bind.obDescSwitcher.apply {
            setFactory(SwitcherViewFactory(this@OnboardingFragment, 1))
            setInAnimation(fadeIn)
            setOutAnimation(fadeOut)
        }
        // Fills both switchers with page 0's strings, using the fade pair set above.
        setPageText(bind, 0)

        bind.continueBtn.setOnClickListener(
            MultiClickListener(
                3,
                bind,
                this@OnboardingFragment
            )
        )

    }


    /**
     * Any index other than 0, 1 or 2 leaves both switchers unchanged. For example, i = 1 fades in
     * the diagnose_cure title and the keep_plants_vibrant description over the previous text.
     */
    fun setPageText(bind: FragmentOnboardingBinding, i: Int) {
        when (i) {
            0 -> {
                bind.obTitleSwitcher.setText(getString(R.string.ai_power))
                bind.obDescSwitcher.setText(getString(R.string.identify_accurate_quick))
            }

            1 -> {
                bind.obTitleSwitcher.setText(getString(R.string.diagnose_cure))
                bind.obDescSwitcher.setText(getString(R.string.keep_plants_vibrant))
            }

            2 -> {
                bind.obTitleSwitcher.setText(getString(R.string.smart_care))
                bind.obDescSwitcher.setText(getString(R.string.never_miss_task))
            }
        }
    }

    /**
     * Each of these three lazies runs its OnboardingInitializer only on first access, under a
     * lock, so concurrent first reads share one value; only the second argument, 0, 1 or 2,
     * differs between them.
     */
    val pageTitles by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        OnboardingInitializer(
            this,
            0
        )
    )

    val pageDescriptions by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        OnboardingInitializer(
            this,
            1
        )
    )
    val pageImages by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        OnboardingInitializer(
            this,
            2
        )
    )

}
