/*
 * Keeps at most one AdMob app open ad and shows it when the observed lifecycle starts. Activity
 * lifecycle callbacks keep currentActivity pointing at the latest activity. loadAd resolves a
 * config key to AdMob unit IDs, blocks a second load for the same key via loadingUnitKeys, and
 * hands off to loadFromUnits. loadFromUnits either reuses the cached ad or starts AppOpenAd.load,
 * whose callback stores the ad and its load time. isAdAvailable gates showing on freshness, config
 * readiness and the ad-free flag, and a failed check makes showAdIfAvailable reload the last
 * requested key.
 */
package ads.appopen

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.core3.MultiPurposeHolder
import app.image.pipeline.PipelineStep
import app.ads2.AdManager
import adconfig.AdConfigManager
import adconfig.AdUnitConfig
import ads.api.FullScreenCallback
import ads.rewarded.AdPreloader
import ads.rewarded.ResultCallback
import ads.rewarded.RewardedAdManager
import ads.sdk.AdsSdkHolder
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenManager(val application: Application) : Application.ActivityLifecycleCallbacks, LifecycleObserver {

    companion object {
        /**
         * The constructor never assigns this; AdsHelper.getInstance does. Callers that dereference
         * it with !! throw if nothing has set it.
         */
        var instance: AppOpenManager? = null
        /**
         * Shared across instances; showAdIfAvailable shows nothing while this is true.
         */
        var isShowingAd: Boolean = false
    }

    var appOpenAd: AppOpenAd? = null
    var loadCallback: AppOpenLoadCallback? = null
    var currentActivity: Activity? = null
    /**
     * Set when an ad loads and used by isAdAvailable for the four-hour freshness check.
     */
    var loadTimeMillis: Long = 0
    /**
     * isAdAvailable reports false whenever this is true.
     */
    var isLoading = false
    /**
     * loadAd fails at once for any key in this set. The kind-0 MultiPurposeHolder removes the key
     * when loading ends.
     */
    val loadingUnitKeys: LinkedHashSet<String>


    init {
        application.registerActivityLifecycleCallbacks(this)
        loadingUnitKeys = LinkedHashSet<String>()
    }

    var remoteConfig: PipelineStep? = null
    /**
     * The last key given to loadAd, which showAdIfAvailable reloads when no ad can be shown.
     */
    var currentUnitKey: String? = null

    fun loadAd(unitKey: String, callback: ResultCallback?) {
        if (loadingUnitKeys.contains(unitKey)) {
            callback?.onFailure(NullPointerException("Ads is loading"))
            return
        }
        // Set before the config check, so a key that turns out to be unconfigured still becomes
        // the reload target.
        currentUnitKey = unitKey
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(application)
        }
        val adConfigManager = AdConfigManager.instance!!
        val config = adConfigManager.getConfigHolder()
        var units: List<String> = emptyList()
        if (config != null && adConfigManager.isReady()) {
            // Only read when the config manager reports ready; the secondary slot is treated as a
            // map from key to unit configs.
            val appOpenAds = config.secondary as Map<String, List<AdUnitConfig>>?
            if (appOpenAds != null && appOpenAds.containsKey(unitKey)) {
                val configs = appOpenAds[unitKey]
                if (configs != null) {
                    // Keeps only "admob" entries in config order, and the !! throws if
                    // AdsSdkHolder.instance is unset while any such entry exists.
                    units = configs.filter { it.network == "admob" }.map {
                        AdsSdkHolder.instance!!
                        it.unitId
                    }
                }
            }
        }
        // Empty when config is not ready, the key is absent or no entry is AdMob.
        if (units.isEmpty()) {
            callback?.onFailure(NullPointerException("Ad open does not config"))
            return
        }
        // The kind-0 wrapper clears unitKey from loadingUnitKeys when this load finishes.
        loadingUnitKeys.add(unitKey)
        loadFromUnits(units, MultiPurposeHolder(callback, null, this, unitKey, 0))
    }

    /**
     * Only the first unit ID is requested here; the whole list travels with the type-25 wrapper.
     */
    fun loadFromUnits(units: List<String>, callback: ResultCallback) {
        if (units.isEmpty()) {
            callback.onFailure(NullPointerException("No ads found"))
            return
        }
        val unitId = units.firstOrNull()
        if (unitId.isNullOrBlank()) {
            callback.onFailure(NullPointerException("No ads found"))
            return
        }
        val requestCallback = MultiPurposeHolder(callback, units, this, unitId, 25)
        // A fresh cached ad is delivered at once without a network request.
        if (isAdAvailable()) {
            appOpenAd?.let(requestCallback::onSuccess)
        } else {
            loadCallback = AppOpenLoadCallback(this, requestCallback, unitId)
            val request = AdRequest.Builder().build()
            AppOpenAd.load(application, unitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback!!)
        }
    }

    fun isAdAvailable(): Boolean {
        // Any exception while reading AdManager, including a failed cast, yields false, so ads are
        // not suppressed as ad-free.
        val isAdFree = try {
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(application, 5)
            }
            val adManager = AdManager.instance!!
            val adFree = if (adManager.appConfig.isAdFree) {
                true
            } else {
                // Only the null check of the preloader is needed here
                adManager.helper.value as AdPreloader
                false
            }
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(application, 5)
            }
            AdManager.instance!!.cameraIds.value as RewardedAdManager
            adFree
        } catch (exc: Exception) {
            exc.printStackTrace()
            false
        }
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(application)
        }
        val adConfigManager = AdConfigManager.instance!!
        val isEnabled = adConfigManager.isReady()
        // 4 * 3600000 ms is 14,400,000 ms, so an ad loaded at time T is usable until just before T
        // plus four hours.
        return appOpenAd != null && isEnabled && System.currentTimeMillis() - loadTimeMillis < 4 * 3600000L && !isAdFree && !isLoading
    }

    // -----------------------------------------------------------------------------------------------------------
    // User-side
    // -----------------------------------------------------------------------------------------------------------
    fun showAdIfAvailable(activity: Activity?) {
        if (!isShowingAd && isAdAvailable()) {
            val fullScreenContentCallback = FullScreenCallback(1, activity, this)
            appOpenAd?.setFullScreenContentCallback(fullScreenContentCallback)
            val handler = Handler(Looper.getMainLooper())
            // The show runs 100 ms later on the main thread and re-reads appOpenAd then; a null
            // activity shows nothing.
            handler.postDelayed({ activity?.let { appOpenAd?.show(it) } }, 100L)
        } else {
            // Reloads with no callback, so a load refused because the key is already loading goes
            // unreported.
            currentUnitKey?.let { unitKey ->
                loadAd(unitKey, null)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity  = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity  = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Empty
    }

    override fun onActivityStopped(activity: Activity) {
        // Empty
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        currentActivity  = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears the reference even if the destroyed activity is not the current one.
        currentActivity = null
    }

    /**
     * A null currentActivity still runs the availability check and may trigger a reload.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showAdIfAvailable(currentActivity)
    }
}
