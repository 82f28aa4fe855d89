package app.ads3

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import ads.api.InterstitialAd2
import ads.api.FullScreenCallback
import ads.api.InterstitialListener
import adcallbacks.AdLoadCallback

private const val TAG = "AdmobInterstitial"

class AdmobInterstitialAd(
    val adUnitId: String
) : InterstitialAd2 {

    var listener: AdLoadCallback? = null

    var interstitialAd: InterstitialAd? = null

    var showListener: InterstitialListener? = null

    override fun load(activity: Activity, listener: AdLoadCallback): InterstitialAd2 {
        Log.d(TAG, "Load ads ${this} $adUnitId")
        // Each load replaces the listener. The callback reads this field when the result arrives,
        // so a pending earlier load reports to the newest listener.
        this.listener = listener
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), InterstitialLoadCallback(this, activity))
        return this
    }

    override fun show(activity: Activity, showListener: InterstitialListener) {
        // With no loaded ad, only onAdFailed is called and no content callback is attached.
        if (interstitialAd != null) {
            this.showListener = showListener
            
            // The content callback is attached after showListener is stored and before show(), so
            // it sees every event of this showing.
            interstitialAd?.fullScreenContentCallback = FullScreenCallback(2, this, activity)
            interstitialAd?.show(activity)
        }
        else
            showListener.onAdFailed("No ad loaded")
    }

}
