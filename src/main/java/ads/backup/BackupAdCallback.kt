package ads.backup

import ads.api.InterstitialListener
import ads.rewarded.AdNetwork
import ads.rewarded.InterstitialAds
import android.app.Activity
import android.util.Log
import com.screen.LoadingActivity
import com.veltelix.ads.ads.utility.OnInterstitialAdDismiss
import org.greenrobot.eventbus.EventBus

/**
 * Ends an attempt at the backup interstitial without it: the loading screen closes, then OnInterstitialAdDismiss is
 * posted when postDismiss is set (a fullscreen native ad is waiting for it), else onDone runs.
 */
class BackupAdCallback(private val activity: Activity, private val postDismiss: Boolean, val onDone: Runnable) {
    fun onFailed(message: String) {
        Log.d("TAG::", "backup interstitial: $message")
        LoadingActivity.close(activity)
        if (postDismiss) EventBus.getDefault().post(OnInterstitialAdDismiss()) else onDone.run()
    }
}

/**
 * Follows the backup interstitial while it shows: once shown it leaves the pool and the loading screen closes; a
 * dismissal starts the interval and posts OnInterstitialAdDismiss (finishWithEvent) or runs the backup's onDone; a
 * failure ends through the backup callback.
 */
class SyncHolder(
    private val owner: InterstitialAds,
    private val finishWithEvent: Boolean,
    private val backup: BackupAdCallback,
    private val activity: Activity
) : InterstitialListener {
    override fun onAdShowed(network: AdNetwork) {
        owner.isShowing = true
        owner.adsPool.remove(owner.backupKey)
        LoadingActivity.close(activity)
    }

    override fun onAdFailed(error: String) {
        owner.isShowing = false
        backup.onFailed(error)
    }

    override fun onAdDismissed(network: AdNetwork) {
        owner.isShowing = false
        owner.lastShownTime = System.currentTimeMillis()
        if (finishWithEvent) EventBus.getDefault().post(OnInterstitialAdDismiss()) else backup.onDone.run()
    }
}
