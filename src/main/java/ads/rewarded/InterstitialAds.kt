/*
 * Loads and shows interstitial ads for named placements, using the shared AdConfigManager to turn
 * a placement key into an ad unit key (through the tertiary map) and then into a list of
 * AdUnitConfig (through the secondary map). loadAd checks the placement and rejects units that are
 * already pooled or already loading, then loadAdByUnit builds an ad for the first enabled unit,
 * records the key in loadingUnits and hands the whole unit list to AdLoadCallback. The show
 * methods read interval, loadingTime and loadingEnable, try the fullscreen native path through the
 * companion helpers, and then launch a main-thread coroutine that shows the ad pooled under the
 * unit key or falls back to showBackupAd. adsPool, loadingUnits, lastShownTime and backupKey are
 * the state shared by these paths, so a show only finds an ad after something has stored it in
 * adsPool under its unit key.
 */
package ads.rewarded

import android.app.Activity
import android.content.Context
import android.util.Log
import ads.api.InterstitialAd2
import adcallbacks.RunnableAdCallback
import adconfig.AdConfigManager
import adconfig.AdUnitConfig
import adconfig.defaultPlacementConfig
import adcallbacks.AdLoadCallback
import app.ads3.AdmobInterstitialAd
import ads.sdk.AdsSdkHolder
import ads.backup.BackupAdCallback
import com.veltelix.ads.ads.utility.OnInterstitialAdDismiss
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.ads.mintegral.MintegralInterstitialAd
import app.ads2.AdManager
import app.image.pipeline.PipelineStep

class InterstitialAds(context: Context) {

    /**
     * Reuses the process-wide AdConfigManager, creating and storing it on first use, so this
     * instance, the companion and the other loaders all read the same config.
     */
    val config = AdConfigManager.instance
        ?: AdConfigManager(context).also { AdConfigManager.instance = it }
    /**
     * Keyed by ad unit key (a placement's unit), not by placement key; the show paths test whether
     * the key is present before they fetch the ad.
     */
    val adsPool = HashMap<String, InterstitialAd2>()
    /**
     * Unit keys with a load in flight. loadAd rejects a key found here, so the same unit is never
     * requested twice at once.
     */
    val loadingUnits: MutableSet<String> = LinkedHashSet()
    /**
     * Wall-clock time in ms compared against the configured interval. Because it starts at 0, the
     * first show always passes the interval check.
     */
    var lastShownTime: Long = 0L
    var isShowing: Boolean = false
    /**
     * Unit key that showBackupAd looks up in adsPool; while it is empty, showBackupAd always
     * reports "No ad loaded".
     */
    var backupKey:String ="";

    companion object {
        /**
         * True only when config is ready, the placement is enabled, its fsnPlacement is non-empty
         * and AdManager already holds a native ad for that key.
         */
        fun isAdReady(activity: Activity, placementKey: String): Boolean {
            val cfgM = AdConfigManager.instance ?: AdConfigManager(activity).also {
                AdConfigManager.instance = it
            }
            if (!cfgM.isReady()) return false

            val cfg = cfgM.getConfigHolder()
            val cfgInterstitialConfig = cfg?.tertiary?.get(placementKey)
            val nativeKey = cfgInterstitialConfig?.fsnPlacement.orEmpty()
            val isEnable = cfgInterstitialConfig?.enable == true

            if (!isEnable || nativeKey.isEmpty()) return false
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity, 5)
            }
            return AdManager.instance!!.hasNativeAd(nativeKey)
        }

        /**
         * Looks up the placement's fsnPlacement, then checks enable on that native key's own
         * tertiary entry, not the placement's. If the native key is disabled or AdManager has no
         * ad for it, nothing is shown and callback is not run here.
         */
        fun showAdIfReady(activity: Activity, placementKey: String, callback: Runnable) {
            val cfgM = AdConfigManager.instance ?: AdConfigManager(activity).also {
                AdConfigManager.instance = it
            }
            val cfg = cfgM.getConfigHolder()
            val nativeKey = cfg?.tertiary?.get(placementKey)?.fsnPlacement.orEmpty()
            // run makes show resolve to the presenter's own show method.
            FullscreenNativeAdPresenter(activity,nativeKey).run {
                val cfgM = AdConfigManager.instance ?: AdConfigManager(activity).also {
                    AdConfigManager.instance = it
                }
                val cfg = cfgM.getConfigHolder()
                val nativeIsEnable = cfg?.tertiary?.get(nativeKey)?.enable == true
                if (nativeIsEnable) {
                    if (AdManager.instance == null) {
                        AdManager.instance = AdManager(activity, 5)
                    }
                    if (AdManager.instance!!.hasNativeAd(nativeKey)) {
                        show(activity, RunnableAdCallback(callback))
                    }
                }
            }
        }
    }

    /**
     * The gates run in order: placement enabled with a unit, config ready with a unit list, unit
     * not already pooled, unit not already loading. Every rejection runs callback so the caller is
     * never left waiting.
     */
    fun loadAd(activity: Activity, placementKey: String, callback: Runnable?) {
        Log.d("TAG::", "load $placementKey")

        val cfgM = AdConfigManager.instance ?: AdConfigManager(activity).also {
            AdConfigManager.instance = it
        }
        val cfg = cfgM.getConfigHolder()
        val cfgPlacementConfig = cfg?.tertiary?.get(placementKey)
        val isEnable = cfgPlacementConfig?.enable == true
        val adUnitKey = cfgPlacementConfig?.unit.orEmpty()

        if (!isEnable || adUnitKey.isEmpty()) {
            Log.d("TAG::", "load: $placementKey Placement not Enable")
            callback?.run()
            return
        }

        config.let { configManager ->
            val holder = configManager.getConfigHolder()
            if (holder == null || !configManager.isReady()) { callback?.run(); return }
            // secondary maps the unit key to its ordered chain of AdUnitConfig entries; a missing
            // key gives null and ends the load.
            val collection = if (adUnitKey.isNotEmpty() && holder.secondary?.containsKey(adUnitKey)==true
                ) holder.secondary?.get(adUnitKey)!! else null
            if (collection == null) {
                Log.d("TAG::", "load: $placementKey - empty collection ")
                callback?.run()
                return
            }

            // Copies the list, so the chain handed to loading is separate from the config's own
            // collection.
            val units = ArrayList(collection)
            if (units.isEmpty()) {
                Log.d("TAG::", "load: $placementKey - empty units ")
                callback?.run()
                return
            }

            // An ad already pooled under this unit is kept as it is, and no reload is requested.
            if (adsPool.containsKey(adUnitKey)) {
                Log.d("TAG::", "load: $placementKey - pools containsKey ")
                callback?.run()
                return
            }

            if (loadingUnits.contains(adUnitKey)) {
                Log.d("TAG::", "load: $placementKey has unit $adUnitKey - Reject loading already in progress ")
                callback?.run()
                return
            }

            loadAdByUnit(activity, adUnitKey, units, PipelineStep(this,adUnitKey,callback))
        }
    }

    fun loadAdByUnit(
        activity: Activity,
        adUnitKey: String,
        units: ArrayList<AdUnitConfig>,
        step: PipelineStep
    ) {
        // Only enabled entries can head the chain. For example, [A disabled, B enabled, C enabled]
        // gives chainHead B. The full unfiltered units list is still passed on to AdLoadCallback
        // along with chainHead.
        val chainedUnits = units.asSequence().filter { it.enabled }.toList()
        if (chainedUnits.isEmpty()) {
            step.onError("load ads error, ad was not configured")
            return
        }

        val chainHead = chainedUnits.first()
        val networkName = chainHead.network
        val unitId = chainHead.unitId
        val placementId = chainHead.placementId


        var ad: InterstitialAd2? = null

        // Any network name other than the two matched here leaves ad null, and the run branch
        // below reports the unit as not configured.
        when (AdsHelper.fromName(networkName)) {
            AdNetwork.ADMOB -> {
                // throws when the ads SDK holder has not been set
                AdsSdkHolder.instance!!
                ad = AdmobInterstitialAd(unitId)
            }

            AdNetwork.MINTEGRAL -> {
                AdsSdkHolder.instance!!
                ad = MintegralInterstitialAd(placementId ?: "MINTEGRAL_PLACEMENT_ID", unitId)
            }

            else -> {
            }
        }

        ad?.let {
            // The key is added before load is called, so a loadAd arriving while this request is
            // pending is rejected at the loadingUnits check.
            if (!loadingUnits.contains(adUnitKey)) {
                loadingUnits.add(adUnitKey)
                Log.d("TAG::", "loadAdsByUnitKey: add $adUnitKey to loading queue")
            }
            it.load(activity, AdLoadCallback(step,units,chainHead,this,activity,adUnitKey,13))
        } ?: run {
            val msg = "load ads error, Ad was not configured"
            step.onError(msg)
        }
    }




    /**
     * Gates run in order: config ready, placement enabled with a unit, interval elapsed, then the
     * native path, then the pooled ad or the backup. With interval 30, intervalMs is 30000, so a
     * show 10000 ms after lastShownTime runs callback and returns.
     */
    fun showForDisabledFeature(activity: Activity, placementKey: String,timeout : Boolean, callback: Runnable) {
        Log.d("InterstitialAds", "show $placementKey")
        val cfgM = AdConfigManager.instance ?: AdConfigManager(activity).also {
            AdConfigManager.instance = it
        }
        val cfg = cfgM.getConfigHolder()
        val placementConfig = cfg?.tertiary?.get(placementKey)
        val globalCfg = config.getConfigHolder()
        val intervalMs =  (globalCfg?.primary?.interval ?: 30) * 1000L

        // loadingTime is read in seconds and turned into ms, with 1 s when it is missing;
        // loadingEnable decides whether a loading screen waits that long.
        val timeOut  =  (placementConfig?.loadingTime ?: 1) * 1000L
        val forceShow = placementConfig?.loadingEnable == true
        val enabled = placementConfig?.enable == true
        val unit = placementConfig?.unit.orEmpty()

        val configManager = AdConfigManager.instance ?: AdConfigManager(activity).also {
            AdConfigManager.instance = it
        }
        val isReady = configManager.isReady()
        if (!isReady) { callback.run(); return }

        if (!enabled || unit.isEmpty()) {
            callback.run()
            return
        }

        if (System.currentTimeMillis() - lastShownTime < intervalMs) {
            callback.run()
            return
        }

        // Showing the native ad does not return here; ready is passed on to loadingScreen and also
        // picks the branch taken when no ad is pooled.
        val ready = isAdReady(activity,placementKey)
        if (ready)
        showAdIfReady(activity,placementKey,callback)

        if (adsPool.containsKey(unit)) {
            Log.d("TAG::", "show: adsPool contain key $unit ")
            val ad = adsPool[unit];
            // The key may be present with a null value, so presence alone does not guarantee an
            // ad.
            if(ad == null){
                callback.run()
                return
            }
            // The pooled ad is shown on the main thread; loadingScreen receives both the
            // native-ready flag and the caller's timeout flag.
            GlobalScope.launch(Dispatchers.Main) {
                loadingScreen(forceShow,timeOut,activity,ad,this@InterstitialAds,ready,callback,unit,timeout,placementKey)
            }

            return
        } else {
            val cfgManager = AdConfigManager.instance ?: AdConfigManager(activity).also {
                AdConfigManager.instance = it
            }
            val cfg = cfgManager.getConfigHolder()
            val placementConfig = cfg?.tertiary?.get(placementKey)
            val isEnable = placementConfig?.enable == true

            // Re-reads enable from the same shared config before falling back to the backup unit.
            if(isEnable){
                Log.d("TAG::", "showBackup: ")
                showBackupAd(activity,ready,callback)
            }else{
                Log.d("TAG::", "no ads loaded: ")
                // When a native ad was shown, completion is signalled by posting
                // OnInterstitialAdDismiss on EventBus instead of running callback directly.
                if(ready){
                    EventBus.getDefault().post(OnInterstitialAdDismiss())
                }else{
                    callback.run()
                }
            }
        }
    }

    /**
     * Shows the ad pooled under backupKey using the "full_backup" placement's forceShow and delay.
     * It applies the same interval as showForDisabledFeature, and every failure goes through
     * BackupAdCallback.onFailed.
     */
    fun showBackupAd(activity: Activity,timeout : Boolean,callback: Runnable) {
        val adCallback: BackupAdCallback = BackupAdCallback(activity,timeout,callback)
        Log.d("InterstitialAds", "showBackupInterstitialInNeed")

        // Both checks are needed: an empty backupKey means no backup was set, and a set key may
        // not have been pooled yet.
        if (backupKey.isNotEmpty() && adsPool.containsKey(backupKey)) {
            Log.d("InterstitialAds", "showBackupInterstitialInNeed success $backupKey")
            val cfgM =
                AdConfigManager.instance ?: AdConfigManager(activity)
                    .also { AdConfigManager.instance = it }
            val cfg = cfgM.getConfigHolder()
            val placementConfig = cfg?.tertiary?.get("full_backup")
            val ad = adsPool[backupKey]
            if (ad==null){
                adCallback.onFailed("No ad loaded")
                return
            }
            // The backup uses the "full_backup" placement's loading settings, not the caller's
            // placement. A missing entry gives no loading screen and a 1000 ms delay.
            val forceShow = placementConfig?.loadingEnable == true
            val timeOut  =  (placementConfig?.loadingTime ?: 1) * 1000L
            val globalCfg = config.getConfigHolder()
            val intervalMs =  (globalCfg?.primary?.interval ?: 30) * 1000L
            // Same gate as the main show path. With interval 30 and a last show 45000 ms ago,
            // 45000 >= 30000, so the backup may show.
            val nowIsEnoughInterval = System.currentTimeMillis() - lastShownTime >= intervalMs
            if (!nowIsEnoughInterval){
                adCallback.onFailed("Interval does not matches")
                return
            }
            GlobalScope.launch(Dispatchers.Main) {
                 openAdCoroutine(forceShow,timeOut,activity,ad,this@InterstitialAds,timeout,adCallback)
            }

        } else {
            adCallback.onFailed("No ad loaded")
        }
    }

    /**
     * Unlike showForDisabledFeature, this does not check the interval or whether a unit is pooled
     * first. A missing placement falls back to defaultPlacementConfig.
     */
    fun showForEnabledFeature(activity: Activity,
                   placementKey: String,timeout : Boolean, callback: Runnable) {
        Log.d("InterstitialAds", "show direct $placementKey")

        val cfgM =
            AdConfigManager.instance ?: AdConfigManager(activity)
                .also { AdConfigManager.instance = it }
        val cfg = cfgM.getConfigHolder()
        // A placement missing from tertiary uses defaultPlacementConfig, but if the config holder
        // or tertiary is null, placementConfig is null, so enabled is false and the coroutine just
        // runs callback.
        val placementConfig = cfg?.tertiary?.getOrDefault(placementKey,defaultPlacementConfig)
        val timeOut  =  (placementConfig?.loadingTime ?: 1) * 1000L
        val forceShow = placementConfig?.loadingEnable == true
        val enabled = placementConfig?.enable == true
        val ready = isAdReady(activity,placementKey)
        if (ready)
        showAdIfReady(activity,placementKey,callback)
        // All remaining checks (config ready, unit, loading screen, pool lookup and backup) happen
        // inside interstitialShowCoroutine on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            interstitialShowCoroutine(activity,callback,placementConfig,enabled,forceShow,timeOut,this@InterstitialAds,ready,timeout,placementKey)
        }
    }

}
