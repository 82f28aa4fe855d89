/*
 * Reacts to load and impression events of one banner AdView for its BannerRequest. A failure
 * removes the request's entry, and an impression is logged to AdAnalytics as ad_impression_banner.
 * A successful load attaches a revenue listener and hands the view to cacheView.
 */
package app.ads3

import android.content.Context
import android.util.Log
import app.core3.MultiTypeHolder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import analytics.AdAnalytics

class BannerAdListener(
    val context: Context,
    val callback: BannerRequest, val adView: AdView,
    val adData: MultiTypeHolder<AdSize, String>
) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        loadAdError.message
        callback.removeEntry()
        Log.d("TAG::", "AdmobBannerAdvertisement onAdFailedToLoad: ${loadAdError.message}")
    }

    override fun onAdImpression() {
        super.onAdImpression()

        val adFormat = "banner"
        val event = "ad_impression_$adFormat"
        AdAnalytics.logAdImpression(context, eventName = event)
        Log.d("TAG::", "AdImpression logAdImpression: $event")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        // The lambda reads responseInfo each time AdRevenueListener calls it, not once here, so
        // the value is the view's response at that moment.
        adView.setOnPaidEventListener(AdRevenueListener("Banner", adView.adUnitId) { adView.responseInfo })
        callback.cacheView(adView)
        Log.d("TAG::", "AdmobBannerAdvertisement onAdLoaded: ${adData.secondary} $this")
    }
}
