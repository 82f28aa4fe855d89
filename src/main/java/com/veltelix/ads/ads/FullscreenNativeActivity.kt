/*
 * Activity that shows a full-screen native ad for the placement named in the BUNDLE_PLACEMENT_KEY
 * extra and controls when it can be closed. onCreate stores the views in adViewHolder, loads or
 * shows the ad through the shared AdManager, then calls startDelay. startDelay and
 * startCloseCountdown read the placement's nativeConfig and start AdCountdownTimer instances for
 * positive delays; otherwise setupCloseButton reveals the close image. Tapping that image posts
 * OnFullScreenAdDismiss and finishes. An OnInterstitialAdDismiss event sets
 * fullscreenNativeShowing and restarts the delay, and onDestroy clears that flag, cancels both
 * timers and unregisters from EventBus.
 */
package com.veltelix.ads.ads

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import adconfig.AdConfigManager
import adconfig.PlacementConfig
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import app.nativeads.NativeAdLoader
import holder.AdViewHolder
import ads.rewarded.AdCountdownTimer
import ads.rewarded.ConsentOptionDialog
import app.ads2.AdManager

import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.utility.OnFullScreenAdDismiss
import com.veltelix.ads.ads.utility.OnInterstitialAdDismiss
import com.nordevio.plant.identifier.diagnosis.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FullscreenNativeActivity : AppCompatActivity(), View.OnClickListener {
    @JvmField
    var adViewHolder: AdViewHolder? = null

    /**
     * Returns null if the config holder, its tertiary map, the placement key or the map entry is
     * missing; the return inside let exits the whole function.
     */
    fun findPlacementConfig(): PlacementConfig? {
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(this)
        }
        val mConfig = AdConfigManager.instance!!
        return mConfig.getConfigHolder()?.tertiary?.let { map ->
            val m: Map<*, *> = map as Map<*, *>
            val placementKey = intent.extras?.getString("BUNDLE_PLACEMENT_KEY") ?: return null
            m[placementKey] as PlacementConfig?
        }
    }

    /**
     * Hides the countdown text and shows the close image; with adViewHolder null it does nothing.
     */
    fun setupCloseButton() {
        val nativeAdView = adViewHolder?.adView
        nativeAdView?.findViewById<View>(R.id.imageClose)?.setOnClickListener(this)

        nativeAdView?.findViewById<View>(R.id.tvCountDown)?.visibility = View.INVISIBLE
        nativeAdView?.findViewById<View>(R.id.imageClose)?.visibility = View.VISIBLE
    }

    fun startDelay() {
        val placement = findPlacementConfig()
        if (placement == null) return
        var delayTime = placement.nativeConfig?.startDelaySeconds ?: 0

        if (delayTime > 0) {
            delayTimer?.cancel()
            // One second is added, so a startDelaySeconds of 3 gives a 4000 ms timer; any earlier
            // delay timer is cancelled first so repeated calls leave only one.
            delayTimer = AdCountdownTimer(this, (delayTime + 1) * 1000L, 0).apply {
                start()
            }
        } else {
            startCloseCountdown()
        }
    }

    fun startCloseCountdown() {
        // A missing placement or closeDelaySeconds shows the close button at once.
        val delayValue = findPlacementConfig()?.nativeConfig?.closeDelaySeconds ?: return setupCloseButton()
        if (delayValue > 0) {
            closeTimer?.cancel()
            // The close button stays hidden until the countdown finishes
            adViewHolder?.let { it.adView.findViewById<View>(R.id.imageClose)?.visibility = View.INVISIBLE }
            // A closeDelaySeconds of 5 gives 5000 ms, with no extra second, unlike startDelay.
            closeTimer = AdCountdownTimer(this, delayValue * 1000L, 1).apply {
                start()
            }
            // adViewHolder!! throws if this runs before onCreate has set it.
            adViewHolder!!.adView.findViewById<View>(R.id.tvCountDown)?.visibility = View.INVISIBLE
        } else setupCloseButton()
    }

    var delayTimer: AdCountdownTimer? = null
    var closeTimer: AdCountdownTimer? = null
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imageClose -> {
                EventBus.getDefault().post(OnFullScreenAdDismiss())
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        val view = layoutInflater.inflate(R.layout.activity_fullscreen_native, null, false)
        val nativeAdView = ViewBindings.findChildViewById<NativeAdView>(view, R.id.nativeAd)
        if (nativeAdView == null) {
            val resourceName = view.resources.getResourceName(R.id.nativeAd)
            // Fails at once if the layout has no nativeAd view.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val layout = view as ConstraintLayout
        // adViewHolder must be set before startDelay, because the close logic reads its adView.
        adViewHolder = AdViewHolder(layout, nativeAdView)
        setContentView(layout)

        val callback = ConsentOptionDialog(false)
        // Registered with this activity as owner, so the callback is dropped when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, callback)

        val placementKey = intent.extras?.getString("BUNDLE_PLACEMENT_KEY")
        // Without a placement key there is nothing to show, so the activity dismisses itself
        // before startDelay.
        if (placementKey == null) {
            EventBus.getDefault().post(OnFullScreenAdDismiss())
            finish()
            return
        }

        // onCreate, onDestroy and onMessageEvent each create the shared AdManager if it is
        // missing.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(this, 5)
        }
        val adManager = AdManager.instance!!

        // With no ad ready for the placement, it loads one and shows it from the loader callback;
        // startDelay runs in both branches without waiting for the load.
        if (!adManager.hasNativeAd(placementKey)) {
            val adRequest = Runnable { adManager.showNativeAd(this, placementKey, adViewHolder!!.adView) }

            val loader = adManager.nativeLoader
            loader.loadNative(this, placementKey, adRequest::run)
        } else {
            adManager.showNativeAd(
                this,
                placementKey,
                adViewHolder!!.adView
            )
        }
        startDelay()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(this, 5)
        }
        val adManager = AdManager.instance!!
        // Clears the flag that onMessageEvent sets.
        adManager.appConfig.fullscreenNativeShowing = false

        delayTimer?.cancel()
        closeTimer?.cancel()
        // Matches the register in onCreate so EventBus drops its reference to this activity.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnInterstitialAdDismiss) {
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(this, 5)
        }
        val adManager = AdManager.instance!!
        adManager.appConfig.fullscreenNativeShowing = true
        // startDelay cancels a pending delay timer but leaves a running close timer until
        // startCloseCountdown replaces it.
        startDelay()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
