/*
 * Receives the result of AdmobInterstitialAd.load and writes it into that object's fields. A
 * failure clears interstitialAd, so a later show reports No ad loaded, and passes the message to
 * the stored listener.
 */
package app.ads3

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

private const val TAG = "AdmobInterstitial"

class InterstitialLoadCallback(
    val admobInterstitialAd: AdmobInterstitialAd,
    val activity: Activity
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d(TAG, "onAdsFailed ${this} - ${admobInterstitialAd.adUnitId}")
        admobInterstitialAd.interstitialAd = null
        admobInterstitialAd.listener?.onFailure(loadAdError.message)
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        Log.d(
            TAG,
            "onAdsLoaded ${this} ${admobInterstitialAd.adUnitId}"
        )
        // The ad is stored and given its revenue listener before onSuccess, so a listener that
        // shows it at once finds it.
        admobInterstitialAd.interstitialAd = interstitialAd
        admobInterstitialAd.interstitialAd?.setOnPaidEventListener(
            AdRevenueListener("Interstitial",
                interstitialAd.adUnitId)
            { interstitialAd.responseInfo }
        )
        admobInterstitialAd.listener?.onSuccess(admobInterstitialAd)
    }
}
