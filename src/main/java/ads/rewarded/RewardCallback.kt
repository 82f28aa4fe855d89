/*
 * Serves as either a reward listener or a consent form failure listener, depending on what target
 * holds.
 */
package ads.rewarded

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import consent.ConsentError
import consent.ConsentFormLoadFailureListener
import reward.RewardState

class RewardCallback(private val target: Any) :
    OnUserEarnedRewardListener,
    ConsentFormLoadFailureListener {

    override fun onConsentFormLoadFailure(error: ConsentError) {
        // Valid only when target is a function taking ConsentError; any other target throws
        // ClassCastException.
        val listener = target as ((ConsentError) -> Unit)
        listener.invoke(error)
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val holder = target as ShimmerLabelHolder
        val type = rewardItem.type
        val amount = rewardItem.amount
        // Only d on the ShimmerLabelHolder changes, and the reward's type and amount are read but
        // unused.
        holder.d = RewardState(2)
    }

}
