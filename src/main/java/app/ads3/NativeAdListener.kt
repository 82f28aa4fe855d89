/*
 * Handles the AdListener events of an AdmobNativeAd load. A failure calls listener.onFailure
 * without the error, impressions are logged as ad_impression_native, and a successful load
 * attaches a revenue listener.
 */
package app.ads3

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import ads.api.NativeAdLoadListener
import analytics.AdAnalytics

class NativeAdListener(
    val context: Context,
    val listener: NativeAdLoadListener,
    val advertisement: AdmobNativeAd
) : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        adError.message
        listener.onFailure()
        Log.d("TAG::", "AdmobNativeAdvertisement fail: ${advertisement.adUnitId} - ${adError.message}")
    }

    override fun onAdImpression() {
        super.onAdImpression()

        val adFormat = "native"
        val event = "ad_impression_$adFormat"
        AdAnalytics.logAdImpression(context, eventName = event)
        Log.d("TAG::", "AdImpression logAdImpression: $event")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        // Relies on the forNativeAd callback having stored the ad already; while nativeAd is null
        // no revenue listener is attached, and onLoaded is not sent from here.
        advertisement.nativeAd?.let { ad ->
            ad.setOnPaidEventListener(AdRevenueListener("Native", advertisement.adUnitId) { ad.responseInfo })
        }
        Log.d("TAG::", "AdmobNativeAdvertisement loaded: ${advertisement.adUnitId}")
    }
}
