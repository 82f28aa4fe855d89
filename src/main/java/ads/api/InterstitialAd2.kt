package ads.api

import adcallbacks.AdLoadCallback
import android.app.Activity
import ads.rewarded.AdNetwork

/**
 * A full-screen ad of one network. load reports to the callback (onSuccess with this ad, or onFailure with a
 * message) and returns this ad; show reports to the listener.
 */
interface InterstitialAd2 {
    fun load(activity: Activity, callback: AdLoadCallback): InterstitialAd2

    fun show(activity: Activity, listener: InterstitialListener)
}

/**
 * What happens to a full-screen ad once it is asked to show. A failure before or while showing ends in onAdFailed.
 */
interface InterstitialListener {
    fun onAdShowed(network: AdNetwork)

    fun onAdFailed(error: String)

    fun onAdDismissed(network: AdNetwork)
}
