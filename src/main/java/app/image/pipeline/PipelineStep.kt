package app.image.pipeline

import adcallbacks.RewardLoadListener
import android.util.Log

/**
 * One ad-load request going down a unit chain: target is the loader that owns the chain, state the unit key, and
 * callback what the caller waits on (a Runnable for interstitials, a RewardLoadListener for rewarded ads). onError
 * ends the request: the caller's callback runs either way, so it goes on without an ad.
 */
class PipelineStep(val target: Any, val state: String, val callback: Any?) {
    fun onError(message: String) {
        Log.d("TAG::", "load $state error: $message")
        when (callback) {
            is RewardLoadListener -> callback.onAdFailedToLoad(message)
            is Runnable -> callback.run()
        }
    }
}
