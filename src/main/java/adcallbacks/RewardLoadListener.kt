package adcallbacks

import android.util.Log

/**
 * The caller of a rewarded-ad load: target runs when the load fails, and RewardedLoadCallback runs it when an ad
 * is pooled. A null target only logs.
 */
class RewardLoadListener(val target: Runnable?) {
    fun onAdFailedToLoad(message: String) {
        target?.run()
        Log.d("TAG::", "reward ads onAdFailedToLoad : $message")
    }
}
