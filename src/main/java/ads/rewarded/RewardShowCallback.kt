package ads.rewarded

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import lj.RewardLabel

/**
 * Follows one showing of a pooled rewarded ad: the ad leaves the pool once shown or failed, and
 * the label hears whether the reward was earned.
 */
class RewardShowCallback(
    private val label: RewardLabel,
    private val manager: RewardedAdManager,
    private val adUnitId: String,
    private val activity: Activity,
) : FullScreenContentCallback(), OnUserEarnedRewardListener {

    private var earned = false

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        earned = true
    }

    override fun onAdDismissedFullScreenContent() {
        manager.loadedAds.remove(adUnitId)
        if (earned) label.onReward() else onFailure("closed before the reward")
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        manager.loadedAds.remove(adUnitId)
        onFailure(adError.message)
    }

    fun onFailure(message: String) = label.onFailure(message)
}
