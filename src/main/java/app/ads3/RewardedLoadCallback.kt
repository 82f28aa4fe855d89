/*
 * Completes a RewardedAdvertisement load. A failure clears rewardedAd and forwards the message. A
 * success stores the ad with a revenue listener, then registers the advertisement with the
 * RewardedAdManager found in the listener's pipelineStep.
 */
package app.ads3

import android.app.Activity
import android.util.Log
import app.image.pipeline.PipelineStep
import ads.rewarded.RewardedAdManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import adcallbacks.RewardLoadListener

class RewardedLoadCallback(
    val advertisement: RewardedAdvertisement,
    val activity: Activity
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        advertisement.rewardedAd = null
        advertisement.listener?.onFailure(loadAdError.message)
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        advertisement.rewardedAd = rewardedAd
        advertisement.rewardedAd?.setOnPaidEventListener(
            AdRevenueListener("Rewarded",
                rewardedAd.adUnitId)
            { rewardedAd.responseInfo }
        )
        // With no listener the ad stays stored but unregistered. Otherwise the advertisement is
        // put in loadedAds under pipelineStep.state, and that state is removed from loadingUnits
        // before the callback's target runs, so the target finds it loaded. A wrong target or
        // callback type throws.
        advertisement.listener?.let{ lis ->
            val pipelineStep = lis.pipelineStep
            (pipelineStep.target as RewardedAdManager).apply {
                this.loadedAds[pipelineStep.state] = advertisement
                this.loadingUnits.remove(pipelineStep.state)
                (pipelineStep.callback as RewardLoadListener).target?.run()
                Log.d("TAG::", "reward ads onAdLoaded: ")
            }
        }
    }
}
