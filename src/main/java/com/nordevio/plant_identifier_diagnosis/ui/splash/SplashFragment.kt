/*
 * Shows a splash screen that plays a bundled video and then hands off to the next step. setupViews
 * records the start time once, logs the screen with the current network type, starts the video and
 * posts a SplashRunnable after 5.5 seconds. The posted runnable is kept so onDestroyView can
 * cancel it. navigateToNext runs only while the fragment is attached. For the main activity it
 * runs the next action at once; otherwise it first loads the "splash" interstitial and runs the
 * next action through AppUtils.showInterstitialOrRun.
 */
package com.nordevio.plant_identifier_diagnosis.ui.splash

import app.ads.ActionRunnable
import app.ads2.AdManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseBindingFragment
import com.airbnb.lottie.LottieAnimationView
import com.nordevio.plant.identifier.diagnosis.R
import app.core2.IdentifyController
import app.core2.ModelDownloader
import app.core2.NetworkTypeProvider
import app.core2.StateHolder
import app.core2.SubscriptionManager
import app.core2.TokenStore
import errors.reportException
import app.helpers.AppUtils
import media.listeners.SplashInjector
import media.listeners.SplashRunnable
import media.listeners.VideoPreparedListener
import viewbinding.VideoAnimBinding

class SplashFragment : BaseBindingFragment<VideoAnimBinding>() {

    /**
     * Each of the six dependencies is built on first access, under a lock, so concurrent first
     * reads get one instance.
     */
    val splashViewModel: IdentifyController by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SplashInjector(this, 0))
    val stateHolder: StateHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SplashInjector(this, 1))
    val modelDownloader: ModelDownloader by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SplashInjector(this, 2))
    val subscriptionManager: SubscriptionManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SplashInjector(this, 3))
    val tokenStore: TokenStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SplashInjector(this, 4))
    val networkTypeProvider: NetworkTypeProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SplashInjector(this, 5))

    var splashRunnable: SplashRunnable? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): VideoAnimBinding {
        val view = inflater.inflate(R.layout.fragment_splash, parent, false)
        // Tracks the view being looked up so a missing one can be reported by name
        var id = R.id.splash_loading_view
        run {
            val loadingView = ViewBindings.findChildViewById<LottieAnimationView>(view, id) ?: return@run
            id = R.id.splash_video_view
            val videoView = ViewBindings.findChildViewById<VideoView>(view, id) ?: return@run
            // The layout root must be a ConstraintLayout, or this cast throws.
            return VideoAnimBinding(view as ConstraintLayout, loadingView, videoView)
        }
        // Reached only when a lookup returned null: return@run left the block with id still
        // holding the view that failed.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // Set only while still 0, so recreating the view keeps the first start time for the later
        // loading-time log.
        if (splashViewModel.startTime == 0L) splashViewModel.startTime = System.currentTimeMillis()

        val netType = networkTypeProvider.getNetworkType()
        AppUtils.logEvent(
            this, "splash_show",
            mapOf("network" to netType)
        )
        AppUtils.logScreenView(this, "SplashFragment")
        val videoView = binding.video
        videoView.setOnPreparedListener(VideoPreparedListener(videoView))
        // Raw resource id of the splash video
        val videoPath = "android.resource://${requireContext().packageName}/2131951629"
        videoView.setVideoURI(Uri.parse(videoPath))
        videoView.start()
        val runnable = SplashRunnable(this, 0)
        splashRunnable = runnable
        // The runnable is stored so onDestroyView can remove it if the view goes away before the
        // 5,500 ms pass.
        binding.root.postDelayed(runnable, 5_500)
    }

    fun navigateToNext(isMainActivity: Boolean) {
        try {
            // Without an activity, the requireActivity calls below would throw, so navigation is
            // dropped.
            if (this@SplashFragment.isDetached || activity == null) return
            // The loading time is logged, then the splash ad (skipped for premium) is loaded and runs
            // before the navigation.
            SplashRunnable(this, 2).run()
            val next = ActionRunnable(3, this, isMainActivity)
            // The main-activity path skips the ad entirely.
            if (isMainActivity) return next.run()
            // AdManager is a shared instance, created here on first use.
            if (AdManager.instance == null) AdManager.instance = AdManager(requireActivity(), 5)
            // The next action runs from the load callback, so it waits until the ad load finishes.
            AdManager.instance!!.interstitialController().loadAd(requireActivity(), "splash") {
                AppUtils.showInterstitialOrRun(this, "splash", false, next)
            }
        } catch (e: Exception) {
            // Any failure is reported and swallowed, so the fragment stays on the splash screen.
            e.reportException()
        }
    }

    override fun onDestroyView() {
        splashRunnable?.let {
            // Cancels the delayed step so it never fires after the view is destroyed.
            binding.root.removeCallbacks(it)
        }
        super.onDestroyView()
    }
}
