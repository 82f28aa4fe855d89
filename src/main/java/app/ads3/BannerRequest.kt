package app.ads3

import adconfig.AdUnitConfig
import ads.rewarded.BannerAdLoader
import android.content.Context
import android.view.View

/**
 * One banner load in a unit chain. unitKey is the banner's key in the loader, parent an outer request that is told
 * about a loaded view, units the chain and unit the one being tried, placement the caller's key.
 */
class BannerRequest(
    val unitKey: String,
    val parent: BannerRequest?,
    val loader: BannerAdLoader,
    val units: ArrayList<AdUnitConfig>,
    val unit: AdUnitConfig,
    val context: Context,
    val placement: String
) {
    /** The unit failed: it leaves the chain and the rest of the chain is tried. */
    fun removeEntry() {
        loader.loadingSet.remove(unitKey)
        units.remove(unit)
        loader.loadBanner(context, placement, unitKey, units, parent)
    }

    /** The unit loaded: its view is cached under the key (and under the outer request's key). */
    fun cacheView(view: View) {
        parent?.cacheView(view)
        loader.bannerCache[unitKey] = view
        loader.loadingSet.remove(unitKey)
    }
}
