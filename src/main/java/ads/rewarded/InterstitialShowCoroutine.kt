/*
 * Carries out the show decided by InterstitialAds.showForEnabledFeature on the main thread. It
 * checks that config is ready and the placement has a unit, then may open LoadingActivity and
 * wait, and then shows the ad pooled under the unit key or falls back to the manager's backup.
 */
package ads.rewarded

import android.app.Activity
import android.content.Intent
import adconfig.AdConfigManager
import adconfig.PlacementConfig
import com.screen.LoadingActivity
import kotlinx.coroutines.delay

/**
 * Every early exit runs onDone. Otherwise onDone passes either to InterstitialCallback or to
 * showBackupAd.
 */
internal suspend fun interstitialShowCoroutine(
    activity: Activity, onDone: Runnable, placement: PlacementConfig?, enabled: Boolean,
    waitForLoad: Boolean, delayMillis: Long, manager: InterstitialAds,
    forceShow: Boolean, dismissFlag: Boolean, placementKey: String
) {
    if (AdConfigManager.instance == null) {
        AdConfigManager.instance = AdConfigManager(activity)
    }
    // Safe to dereference because the lines above store an instance whenever none exists.
    val configManager = AdConfigManager.instance!!

    if (!configManager.isReady()) {
        LoadingActivity.close(activity)
        onDone.run()
        return
    }

    val pendingUnitKey = placement?.unit.orEmpty()
    if (!enabled || pendingUnitKey.isEmpty()) {
        onDone.run()
        return
    }

    // LoadingActivity.isOpen makes sure only one loading screen opens. Each path that closes it
    // with finishActivity(1001) clears the flag.
    if (waitForLoad && delayMillis > 0L) {
        if (!LoadingActivity.isOpen) {
            LoadingActivity.isOpen = true
            val intent = Intent(activity, LoadingActivity::class.java)
            activity.startActivityForResult(intent, 1001)
        }
        // The wait always lasts the full delayMillis, whether or not an ad is ready; loadingTime 2
        // gives 2000 ms.
        delay(delayMillis)
    }

    if (manager.adsPool.containsKey(pendingUnitKey)) {
        // A key present with a null value closes the loading screen and ends the show at once.
        val ad = (manager.adsPool[pendingUnitKey]) ?: run {
            LoadingActivity.close(activity)
            onDone.run()
            return
        }
        val showCallback = InterstitialCallback(manager, activity, forceShow, onDone, pendingUnitKey, dismissFlag, placementKey)
        ad.show(activity, showCallback)
    } else {
        // The backup show is started before the loading screen closes; backup failures are
        // reported through BackupAdCallback.
        manager.showBackupAd(activity, forceShow, onDone)
        LoadingActivity.close(activity)
    }
}
