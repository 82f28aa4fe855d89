/*
 * Does the same loading screen and delay steps as loadingScreen, then shows the ad with a
 * SyncHolder that reports to the BackupAdCallback.
 */
package ads.rewarded

import android.app.Activity
import android.content.Intent
import android.util.Log
import ads.backup.BackupAdCallback
import ads.backup.SyncHolder
import ads.api.InterstitialAd2
import com.screen.LoadingActivity
import kotlinx.coroutines.delay

suspend fun openAdCoroutine(showLoading: Boolean, delayMillis: Long, activity: Activity, adLoader: InterstitialAd2, interstitialManager: InterstitialAds, shouldFinish: Boolean, adConfig: BackupAdCallback) {
    if (showLoading && delayMillis > 0) {
        if (!LoadingActivity.isOpen) {
            LoadingActivity.isOpen = true
            activity.startActivityForResult(Intent(activity, LoadingActivity::class.java), 1001)
        }
        delay(delayMillis)
        Log.d("TAG::", "loading screen: ")
    }
    // The ad is shown after the delay, so the loading activity is already open when the show
    // callbacks run.
    val callback = SyncHolder(interstitialManager, shouldFinish, adConfig, activity)
    adLoader.show(activity, callback)
}
