/*
 * Loads a rewarded interstitial through the Google Mobile Ads library for the first enabled unit
 * in a chain. It marks the unit key as loading in loadingUnits, wraps the caller's
 * AdCallbackHolder in an AdLoadCallback that also gets the chain and this loader, and passes
 * everything to RewardedInterstitialAd.load. adsPool holds values as Any.
 */
package ads.rewarded

import android.app.Activity
import android.content.Context
import android.util.Log
import adconfig.AdConfigManager
import adconfig.AdUnitConfig
import adload.AdLoadCallback
import app.ads3.AdMobRewardedAd
import app.ads3.RewardedInterstitialLoadCallback
import adsdk.AdsSdkHolder
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import ads.appopen.AdCallbackHolder

class RewardedInterstitialLoader(context: Context) {

    val config = AdConfigManager.instance
        ?: AdConfigManager(context).also { AdConfigManager.instance = it }

    val adsPool = HashMap<String, Any>()
    val loadingUnits = LinkedHashSet<String>()

    fun loadRewardedAd(
        activity: Activity,
        adUnitKey: String,
        units: ArrayList<AdUnitConfig>,
        callback: AdCallbackHolder
    ) {
        // An empty list, or one with no enabled entry, releases the callback with an error and
        // never touches loadingUnits.
        val chainHead = units.firstOrNull { it.enabled } ?: run {
            callback.release("Ad was not configured")
            return
        }

        val networkName = chainHead.networkName
        val unitId = chainHead.unitId


        // Only the AdMob network is handled; any other network name gives null and releases the
        // callback.
        val rewardedAd: AdMobRewardedAd? = when (AdNetwork.fromName(networkName)) {
            AdNetwork.ADMOB -> {
                // throws when the ads SDK holder has not been set
                AdsSdkHolder.instance!!
                AdMobRewardedAd(unitId)
            }
            else -> null
        }

        rewardedAd ?: run {
            callback.release("Ad was not configured")
            return
        }

        // Marked before the request is sent, so loadingUnits reflects the pending load as soon as
        // load is called.
        if (!loadingUnits.contains(adUnitKey)) {
            loadingUnits.add(adUnitKey)
            Log.d("TAG::", "loadAdsByUnitKey: add $adUnitKey to loading queue")
        }

        val cb = AdLoadCallback(callback,units,chainHead,this,activity,adUnitKey,14)

        // A default request with no extras; the unit id comes from the wrapper built above, not
        // straight from chainHead.
        val adRequest = AdRequest.Builder().build()
        RewardedInterstitialAd.load(
            activity,
            rewardedAd.adUnitId,
            adRequest,
            RewardedInterstitialLoadCallback(rewardedAd, cb, activity)
        )
    }

}
