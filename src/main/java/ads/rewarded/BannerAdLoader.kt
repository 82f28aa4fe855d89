/*
 * Loads one AdMob banner for a placement from its list of configured units. The banner's size
 * comes from the unit's size string, or from the adaptive anchored size when that string is empty.
 * Collapsible units also get extras on the request. A BannerRequest carries the units and chosen
 * unit to BannerAdListener, which receives the load results. When no usable unit exists, the unit
 * key leaves loadingSet and the parent entry is removed.
 */
package ads.rewarded

import android.content.Context
import android.util.Log
import adconfig.AdConfigManager
import adconfig.AdUnitConfig
import android.view.View
import app.evvinix.TextHelpers
import app.core3.MultiTypeHolder
import app.ads3.BannerRequest
import app.ads3.BannerAdListener
import ads.sdk.AdsSdkHolder
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import java.util.HashMap
import java.util.LinkedHashSet

class BannerAdLoader(context: Context) {

    /**
     * Banner views by key, and the keys of loads in progress; this class only removes keys from
     * loadingSet.
     */
    val bannerCache = HashMap<String, View>()
    val loadingSet = LinkedHashSet<String>()
    private val adRepository: AdConfigManager

    init {
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(context)
        }
        val manager = AdConfigManager.instance!!
        adRepository = manager
    }

    fun loadBanner(
        context: Context,
        placement: String,
        unitKey: String,
        units: ArrayList<AdUnitConfig>,
        parent: BannerRequest?
    ) {
        // Only the first enabled unit is tried; with none, unitKey leaves loadingSet and the entry is
        // removed.
        val pending = units.find { it.enabled }
        if (pending == null) {
            loadingSet.remove(unitKey)
            parent?.removeEntry()
            return
        }
        val network = pending.network
        // Only a network name matching AdNetwork.ADMOB, case-insensitively, gives an entry whose
        // primary is a size or null and whose secondary is the unit id.
        val entry: MultiTypeHolder<AdSize, String>? = when (AdsHelper.fromName(network)) {
            AdNetwork.ADMOB -> {
                val adUnitId = pending.unitId
                val customSize = pending.size
                // A null or empty size leaves primary null, so the adaptive size below is used.
                if (customSize.isNullOrEmpty()) {
                    AdsSdkHolder.instance!!
                    MultiTypeHolder(null, adUnitId)
                } else {
                    // For example "medium_banner" maps to MEDIUM_RECTANGLE, and any unknown string
                    // maps to FULL_BANNER.
                    val size = when (customSize) {
                        "leaderboard" -> AdSize.LEADERBOARD
                        "banner" -> AdSize.BANNER
                        "medium_banner" -> AdSize.MEDIUM_RECTANGLE
                        "large_banner" -> AdSize.LARGE_BANNER
                        else -> AdSize.FULL_BANNER
                    }
                    MultiTypeHolder(size, adUnitId)
                }
            }

            else -> null
        }

        // A non-AdMob or unknown network gets the same cleanup as having no enabled unit.
        if (entry == null) {
            loadingSet.remove(unitKey)
            parent?.removeEntry()
            return
        }
        val position = pending.position
        // Collapsing applies only to a "top" or "bottom" position with collapsible set, and
        // otherwise mode stays null.
        val mode = if ((position == "top" || position == "bottom") && pending.collapsible) {
            position
        } else {
            null
        }
        // holder passes the units and chosen unit on to the listener.
        val holder = BannerRequest(unitKey, parent, this, units, pending, context, placement)
        val adId = entry.secondary
        Log.d("TAG::", "AdmobBannerAdvertisement createByContext: $adId")
        val adView = AdView(context)
        // The width is converted to dp. For example, 1080 px at density 2.75 gives 392, and BANNER
        // is the fallback.
        val loadedSize =  entry.primary  ?: run {
            val displayMetr = context.resources.displayMetrics
            val adWidPixels = displayMetr.widthPixels
            val density = displayMetr.density
            val aWidth = (adWidPixels / density).toInt()
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context,aWidth) ?: AdSize.BANNER
        }
        adView.apply {
            adSize = loadedSize
            adUnitId = adId
            adListener = BannerAdListener(context, holder, adView, entry)
        }
        // When mode is set, a bundle with "collapsible" set to the position is attached as AdMob
        // adapter extras.
        val bImpor = if (mode == null) {
            null
        } else {
            TextHelpers.createBundle("collapsible", mode)
        }
        val request = AdRequest.Builder().apply {
            if (bImpor != null) {
                addNetworkExtrasBundle(AdMobAdapter::class.java,bImpor)
            }
        }.build()
        adView.loadAd(request)
    }
}
