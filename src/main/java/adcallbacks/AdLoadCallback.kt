package adcallbacks

import adconfig.AdUnitConfig
import ads.api.InterstitialAd2
import ads.rewarded.InterstitialAds
import ads.rewarded.RewardedAdManager
import android.app.Activity
import app.image.pipeline.PipelineStep

/**
 * The result of loading one unit of a placement's chain. units is the chain and head the unit tried now; owner is the
 * loader: InterstitialAds for kind 13, RewardedAdManager for any other kind. A loaded interstitial goes into the
 * owner's pool and the waiting Runnable runs (a loaded rewarded ad is pooled by RewardedLoadCallback). A failure drops
 * head and loads the next enabled unit; when none is left, the unit key stops loading and the request ends with the
 * error.
 */
class AdLoadCallback(
    val pipelineStep: PipelineStep,
    private val units: ArrayList<AdUnitConfig>,
    private val head: AdUnitConfig,
    private val owner: Any,
    private val activity: Activity,
    private val unitKey: String,
    private val kind: Int = 0
) {

    fun onSuccess(ad: Any) {
        val loader = owner as InterstitialAds
        loader.adsPool[unitKey] = ad as InterstitialAd2
        loader.loadingUnits.remove(unitKey)
        (pipelineStep.callback as Runnable?)?.run()
    }

    fun onFailure(message: String) {
        units.remove(head)
        val exhausted = units.none { it.enabled }
        if (kind == 13) {
            val loader = owner as InterstitialAds
            if (exhausted) loader.loadingUnits.remove(unitKey) else return loader.loadAdByUnit(activity, unitKey, units, pipelineStep)
        } else {
            val loader = owner as RewardedAdManager
            if (exhausted) loader.loadingUnits.remove(unitKey) else return loader.loadAdsByUnitKey(activity, unitKey, units, pipelineStep)
        }
        pipelineStep.onError(message)
    }
}
