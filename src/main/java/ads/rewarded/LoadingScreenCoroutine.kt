/*
 * Optionally shows the loading screen for a delay, then shows the interstitial with an
 * InterstitialCallback built from the same arguments.
 */
package ads.rewarded

import android.app.Activity
import android.content.Intent
import android.util.Log
import ads.api.InterstitialAd2
import com.screen.LoadingActivity
import kotlinx.coroutines.delay

suspend fun loadingScreen(showLoading: Boolean, delayMillis: Long, activity: Activity, adLoader: InterstitialAd2, interstitialManager: InterstitialAds, shouldFinish: Boolean, onDismiss: Runnable, unitKey: String, showAfterLoad: Boolean, placementKey: String) {
    // The screen and delay apply only when showLoading is set and delayMillis is positive. The
    // isOpen flag keeps a second loading activity from starting, and the delay suspends the
    // caller.
    if (showLoading && delayMillis > 0) {
        if (!LoadingActivity.isOpen) {
            LoadingActivity.isOpen = true
            activity.startActivityForResult(Intent(activity, LoadingActivity::class.java), 1001)
        }
        delay(delayMillis)
        Log.d("TAG::", "loading screen: ")
    }
    val callback = InterstitialCallback(interstitialManager, activity, shouldFinish, onDismiss, unitKey, showAfterLoad, placementKey)
    adLoader.show(activity, callback)
}
