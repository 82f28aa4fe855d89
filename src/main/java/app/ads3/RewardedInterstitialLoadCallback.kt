/*
 * Completes a rewarded interstitial load for AdMobRewardedAd by reaching into the loader through
 * the callback's pipelineStep. On failure only listener.onFailure gets the message. On success the
 * ad gets a TaskDispatcher paid-event listener and the advertisement enters the loader's pool.
 */
package app.ads3

import android.app.Activity
import app.dispatch3.TaskDispatcher
import app.imaging.ImageSupport
import ads.appopen.AdCallbackHolder
import ads.rewarded.RewardedInterstitialLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import ads.callback.AdLoadCallback

class RewardedInterstitialLoadCallback(
    val advertisement: AdMobRewardedAd,
    val listener: AdLoadCallback,
    val activity: Activity
) : RewardedInterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        listener.onFailure(loadAdError.message)
    }

    override fun onAdLoaded(p0: RewardedInterstitialAd) {
        super.onAdLoaded(p0)
        p0.setOnPaidEventListener(
            TaskDispatcher(
                11,
                p0,
                activity
            )
        )
        (listener.pipelineStep as AdCallbackHolder).apply {
            (this.source as RewardedInterstitialLoader).apply {
                // The casts throw if pipelineStep or its source is another type. The entry is
                // pooled under key and dropped from loadingUnits before the optional Runnable from
                // target runs.
                this.adsPool[(key as String)] = advertisement
                this.loadingUnits.remove(key)
                ((target as ImageSupport).source as Runnable?)?.run()
            }
        }
    }

}
