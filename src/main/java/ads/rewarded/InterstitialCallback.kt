/*
 * Reacts to an interstitial's show, failure and dismiss events by updating the owning
 * InterstitialAds. It tracks the isShowing flag and the last shown time, and removes the shown ad
 * from the pool. It closes the loading screen, optionally preloads the next ad, and after
 * dismissal either posts an event or runs the dismiss callback. A show failure hands over to the
 * backup ad.
 */
package ads.rewarded

import android.app.Activity
import android.util.Log
import ads.api.InterstitialListener
import com.screen.LoadingActivity
import ads.rewarded.AdNetwork
import com.veltelix.ads.ads.utility.OnInterstitialAdDismiss
import org.greenrobot.eventbus.EventBus

class InterstitialCallback(private val owner: InterstitialAds, private val activity: Activity, private val forceFinish: Boolean, private val onDismiss: Runnable, private val unitKey: String, private val reloadOnDismiss: Boolean, private val placementKey: String) : InterstitialListener {
    override fun onAdShowed(network: AdNetwork) {
        Log.d("TAG::", "onAdShowedFullScreenContent: ")
        owner.isShowing = true
        // The shown ad is removed from the pool under its unit key.
        owner.adsPool.remove(unitKey)
        val currentActivity = activity
        // Closes the loading activity that loadingScreen or openAdCoroutine started with request
        // code 1001.
        if (LoadingActivity.isOpen) {
            LoadingActivity.isOpen = false
            currentActivity.finishActivity(1001)
        }
        // Starts loading the next ad for the placement as soon as this one shows, with no
        // callback.
        if (reloadOnDismiss) {
            owner.loadAd(currentActivity, placementKey, null)
        }
    }

    override fun onAdFailed(error: String) {
        val logMessage =  "onAdFailedToShowFullScreenContent: $error";
        Log.d("TAG::", logMessage)
        owner.isShowing = false
        // The same forceFinish flag and dismiss runnable are passed on to the backup ad.
        owner.showBackupAd(activity, forceFinish, onDismiss)
    }

    override fun onAdDismissed(network: AdNetwork) {
        Log.d("TAG::", "onAdDismissedFullScreenContent: ")
        val currentTimeMillis = System.currentTimeMillis()
        // The dismissal time is stored in lastShownTime on the owner.
        owner.lastShownTime = currentTimeMillis
        owner.isShowing = false
        // With forceFinish, an OnInterstitialAdDismiss event is posted on the default EventBus
        // instead of running onDismiss.
        if (forceFinish) {
            EventBus.getDefault().post(OnInterstitialAdDismiss())
        } else {
            onDismiss.run()
        }
    }

}
