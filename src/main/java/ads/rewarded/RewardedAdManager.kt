/*
 * Loads rewarded ads for placements. Each placement is resolved through the shared AdConfigManager
 * to a unit key, and that key to an ordered list of ad units. loadRewardedAd checks the placement,
 * config readiness and unit list, and rejects a unit that is already loaded or still loading.
 * loadAdsByUnitKey then picks the first enabled unit, marks the key as loading and starts an AdMob
 * rewarded load whose AdLoadCallback receives this manager.
 */
package ads.rewarded

import adcallbacks.AdLoadCallback
import adcallbacks.RewardLoadListener
import adconfig.AdConfigManager
import adconfig.AdUnitConfig
import ads.sdk.AdsSdkHolder
import android.app.Activity
import android.content.Context
import android.util.Log
import app.ads3.RewardedAdvertisement
import app.ads3.RewardedLoadCallback
import app.image.pipeline.PipelineStep
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd

class RewardedAdManager(context: Context) {
    val cache: AdConfigManager

    /**
     * Reuses the process-wide AdConfigManager, creating it from this context if none exists yet.
     */
    init {
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(context)
        }
        cache = AdConfigManager.instance!!
    }

    /**
     * Keyed by unit key; a key that is present makes loadRewardedAd reject that unit. This class
     * only reads it.
     */
    val loadedAds = HashMap<String, Any>()
    /**
     * Unit keys with a load in flight, kept in insertion order; this class adds to it but never
     * removes from it.
     */
    val loadingUnits = LinkedHashSet<String>()

    fun loadRewardedAd(activity: Activity, placementKey: String, prepare: Runnable?) {
        val listener = RewardLoadListener(prepare)
        Log.d("TAG::", "reward load: $placementKey")

        // Resolve placement -> (unit, enable)
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(activity)
        }
        // tertiary maps placement keys to their settings; a missing config or placement leaves
        // enabled false, so the call fails just below.
        val placementFeature = AdConfigManager.instance!!.getConfigHolder()?.tertiary?.get(placementKey)
        val enabled = placementFeature?.enable ?: false
        val unitKey = placementFeature?.unit.orEmpty()
        if (!enabled || unitKey.isEmpty()) {
            Log.d("TAG::", "load: $placementKey Placement not Enable")
            listener.onAdFailedToLoad("Placement not Enable")
            return
        }

        // Resolve collection
        val allAds = cache.getConfigHolder()
        if (allAds == null || !cache.isReady()) {
            listener.onAdFailedToLoad("load ad error, Ads does not config")
            return
        }
        val collections = allAds.secondary
        val units = if (collections != null && collections.containsKey(unitKey)) {
            collections[unitKey]!!
        } else {
            null
        }
        if (units == null) {
            listener.onAdFailedToLoad("load ad error, Ads collection was not found")
            return
        }
        // Copied so that the queue handed on is separate from the config's own list.
        val queue = ArrayList(units)
        if (queue.isEmpty()) {
            listener.onAdFailedToLoad("load ad error, Ads units is empty")
            return
        }

        // Already loaded -> reject
        if (loadedAds.containsKey(unitKey)) {
            listener.onAdFailedToLoad("load add error, Ads already loaded")
            return
        }

        // Reject while the unit is still loading
        if (unitKey in loadingUnits) {
            Log.d("TAG::", "load: $placementKey has unit $unitKey - Reject loading already in progress ")
            listener.onAdFailedToLoad("load add error, loading already in progress")
        } else {
            // Each load gets a new PipelineStep that carries this manager, the unit key and the
            // listener.
            loadAdsByUnitKey(
                activity, unitKey, queue,
                PipelineStep(this, unitKey, listener)
            )
        }
    }

    fun loadAdsByUnitKey(
        activity: Activity,
        unitKey: String,
        queue: ArrayList<AdUnitConfig>,
        pipelineStep: PipelineStep,
    ) {
        // pick the first configured in queue
        val picked = queue.firstOrNull() { it.enabled } ?: return pipelineStep.onError(
            "Ad was not configured"
        )
        // Only the ADMOB network yields a model; any other network on the picked unit fails
        // without trying later units in the queue.
        val model: RewardedAdvertisement? = when (AdsHelper.fromName(picked.network)) {
            AdNetwork.ADMOB -> {
                AdsSdkHolder.instance!!
                RewardedAdvertisement(picked.unitId)
            }
            else -> {
                null
            }
        }
        if (model == null) {
            pipelineStep.onError(
                "Ad was not configured"
            )
            return
        }

        // mark loading
        if (loadingUnits.add(unitKey)) {
            Log.d("TAG::", "loadAdsByUnitKey: add $unitKey to loading queue")
        }

        val callback =
            AdLoadCallback( pipelineStep,  queue, picked, this, activity,
                unitKey)

        // Set before the load call so the callback is in place before any result arrives.
        model.listener = callback
        RewardedAd.load(activity, model.adUnitId, AdRequest.Builder().build(), RewardedLoadCallback(model, activity))
    }
}
