package adcallbacks

import ads.api.InterstitialListener
import ads.rewarded.AdNetwork

/**
 * A caller's continuation around a full-screen ad: the action runs when the ad flow ends, whether the ad was
 * dismissed, failed or never shown. As a Runnable it is what an interstitial placement runs; as an
 * InterstitialListener it follows a fullscreen native ad. kind is the caller's tag (placements pass 1); every kind
 * runs the same way.
 */
class RunnableAdCallback(private val action: Runnable, val kind: Int = 1) : Runnable, InterstitialListener {
    override fun run() = action.run()

    override fun onAdShowed(network: AdNetwork) {}

    override fun onAdFailed(error: String) = action.run()

    override fun onAdDismissed(network: AdNetwork) = action.run()
}
