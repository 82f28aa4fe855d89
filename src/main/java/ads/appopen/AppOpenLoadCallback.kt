package ads.appopen

import android.util.Log
import app.core3.MultiPurposeHolder
import app.ads3.AdRevenueListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

/**
 * Load callback that hands a loaded app open ad to the manager.
 */
class AppOpenLoadCallback(
    val manager: AppOpenManager,
    val callback: MultiPurposeHolder,
    val adUnitId: String
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: com.google.android.gms.ads.appopen.AppOpenAd) {
        // Called when an app open ad has loaded.
        manager.appOpenAd = ad
        ad.setOnPaidEventListener(AdRevenueListener("OpenAds", ad.adUnitId) { ad.responseInfo })
        // isAdAvailable measures its four-hour freshness window from this time.
        manager.loadTimeMillis = Date().time
        callback.onSuccess(ad)
        Log.d("TAG::", "onAdLoaded: Open ads $adUnitId ")
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Every load error is reported as a NullPointerException carrying the SDK message.
        callback.onFailure(NullPointerException("Load ad error ${loadAdError.message}"))

        Log.d("TAG::", "onAdFailedToLoad: Open ads ${loadAdError.message} ")
        // Called when an app open ad has failed to load.
    }
}
