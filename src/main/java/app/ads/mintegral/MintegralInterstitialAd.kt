/*
 * Wraps a Mintegral interstitial handler behind InterstitialAd2. load builds a new handler for the
 * unit and placement, attaches a MintegralInterstitialListener that gets this object, and starts
 * loading. show then plays through that handler. The load and show callbacks are kept in public
 * fields next to the handler.
 */
package app.ads.mintegral

import android.app.Activity
import android.util.Log
import ads.api.InterstitialAd2
import ads.api.InterstitialListener
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import adcallbacks.AdLoadCallback

class MintegralInterstitialAd(val unitId: String, val placementId: String) :
    InterstitialAd2 {

    var interstitialHandler: MBNewInterstitialHandler? = null
    var loadCallback: AdLoadCallback? = null
    var showCallback: InterstitialListener? = null

    override fun load(activity: Activity, callback: AdLoadCallback): InterstitialAd2 {
        Log.d("MintegralInterstitial", "Load ads mintegral $this $placementId $unitId")
        this.loadCallback = callback
        // Each load call replaces any earlier handler and listener with a fresh one.
        interstitialHandler = MBNewInterstitialHandler(activity, unitId, placementId).apply {
            setInterstitialVideoListener(
                MintegralInterstitialListener(
                    this@MintegralInterstitialAd
                )
            )
        }
        interstitialHandler?.load()
        return this
    }

    override fun show(activity: Activity, listener: InterstitialListener) {
        // A handler exists from the moment load is called, whether or not loading has finished;
        // without one the listener gets onAdFailed at once.
        if (interstitialHandler != null) {
            showCallback = listener
            interstitialHandler?.show()
        } else {
            listener.onAdFailed("No ad loaded")
        }

    }

}
