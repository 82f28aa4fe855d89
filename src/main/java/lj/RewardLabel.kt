package lj

import android.util.Log

/**
 * The outcome of a rewarded ad: onReward runs once the reward is earned, onFail when no ad could
 * be shown or it closed without a reward.
 */
class RewardLabel(private val onReward: Runnable, private val onFail: Runnable) {
    fun onReward() = onReward.run()

    fun onFailure(message: String) {
        Log.d("TAG::", "reward failed: $message")
        onFail.run()
    }
}
