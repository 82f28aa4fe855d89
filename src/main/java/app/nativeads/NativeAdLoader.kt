package app.nativeads

import adconfig.AdConfigManager
import ads.api.NativeAdLoadListener
import ads.api.NativeAdProvider
import ads.rewarded.AdNetwork
import ads.rewarded.AdsHelper
import android.app.Activity
import android.content.Context
import android.view.View
import app.ads3.AdmobNativeAd
import com.veltelix.ads.NativeAdView

/**
 * Native ads by placement key. A load walks the placement's unit chain (its enabled AdMob units, in order) until one
 * loads, and keeps that ad until a view shows it; a shown ad leaves the pool. A placement that is disabled, missing or
 * already loading, or whose chain fails to the end, gets no ad.
 */
class NativeAdLoader(context: Context) {

    private val config = AdConfigManager.instance ?: AdConfigManager(context).also { AdConfigManager.instance = it }
    val loadedAds = HashMap<String, NativeAdProvider>()
    val loadingKeys = LinkedHashSet<String>()

    fun hasNativeAd(placementKey: String): Boolean = loadedAds.containsKey(placementKey)

    /** onLoaded runs once an ad for the placement is in the pool (at once if one already is). */
    fun loadNative(activity: Activity, placementKey: String, onLoaded: () -> Unit) = load(activity, placementKey, onLoaded, {})

    fun load(activity: Activity, placementKey: String, onLoaded: () -> Unit, onFailed: () -> Unit) {
        if (hasNativeAd(placementKey)) return onLoaded()
        val holder = config.getConfigHolder()
        val placement = holder?.tertiary?.get(placementKey)?.takeIf { it.enable }
        val units = holder?.secondary?.get(placement?.unit.orEmpty()).orEmpty()
            .filter { it.enabled && AdsHelper.fromName(it.network) == AdNetwork.ADMOB }
        if (units.isEmpty() || !loadingKeys.add(placementKey)) return onFailed()
        loadUnit(activity, placementKey, units.map { it.unitId }, onLoaded, onFailed)
    }

    /** Binds the placement's ad into the view and shows it; false (and the view hidden) when there is none. */
    fun show(placementKey: String, view: NativeAdView): Boolean {
        val ad = loadedAds.remove(placementKey)
        view.visibility = if (ad == null) View.GONE else View.VISIBLE
        ad?.bind(view)
        return ad != null
    }

    private fun loadUnit(context: Context, placementKey: String, unitIds: List<String>, onLoaded: () -> Unit, onFailed: () -> Unit) {
        AdmobNativeAd(unitIds.first()).load(context, object : NativeAdLoadListener {
            override fun onLoaded(ad: NativeAdProvider) {
                loadingKeys.remove(placementKey)
                loadedAds[placementKey] = ad
                onLoaded()
            }

            override fun onFailure() {
                if (unitIds.size > 1) return loadUnit(context, placementKey, unitIds.drop(1), onLoaded, onFailed)
                loadingKeys.remove(placementKey)
                onFailed()
            }
        })
    }
}
