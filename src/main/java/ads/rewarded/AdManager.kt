/*
 * Routes consent outcomes to analytics events and a completion callback, and loads app open ads
 * for configured placements. The two constructors give the same two fields different contents. The
 * activity constructor stores an Activity and a Runnable, which the consent callbacks cast back.
 * The application constructor stores lazies for AdConfigManager and AppOpenManager, which
 * loadOpenAd casts back. So an instance only supports the role its constructor set up, and any
 * other cast throws ClassCastException.
 */
package ads.rewarded

import android.app.Activity
import android.app.Application
import analytics.AdAnalytics
import ads.appopen.AppOpenManager
import adconfig.AdConfigManager
import adconfig.AdUnitConfig
import adconfig.PlacementConfig
import ads.interstitial.ConsentCallback
import com.google.android.ump.FormError

class AdManager : ConsentCallback {

    companion object {

        /**
         * Shared helper; instance is assigned by AdsHelper.getInstance, which builds it with the
         * application constructor.
         */
        val helper = AdsHelper()
        var instance: AdManager? = null
    }

    // Holds either the host activity or the lazy config manager, depending on the constructor used
    private val owner: Any
    // Holds either the completion callback or the lazy app open manager, depending on the constructor used
    private val handler: Any

    /**
     * Consent role: the callbacks below run callback and log events against activity.
     */
    constructor(activity: Activity, callback: Runnable) {
        owner = activity
        handler = callback

    }

    constructor(application: Application) {
        // Reuses the AdConfigManager singleton or creates one and stores it back, but only when
        // the lazy is first read.
        val dispatcherType = { AdConfigManager.instance ?: AdConfigManager(application).also { AdConfigManager.instance = it } }
        val configLazy = lazy(dispatcherType)
        // AppOpenManager.instance must be set before this lazy is read; AdsHelper.getInstance
        // assigns it just before constructing AdManager.
        val dispatcher = { AppOpenManager.instance!! }
        val appOpenLazy = lazy(dispatcher)
        owner = configLazy
        handler = appOpenLazy

    }

    /**
     * The Runnable of the consent role, run when no consent form is needed.
     */
    val onDone: Runnable get() = handler as Runnable

    /**
     * A form error is not logged and simply continues through the completion callback.
     */
    override fun onError(error: FormError) {
        (handler as Runnable).run()
    }

    override fun onAllFailed() {
        val activity = owner as Activity
        AdAnalytics.logEvent(activity, "consent_all_failed")
        (handler as Runnable).run()
    }

    /**
     * Both counts are sent as strings under the keys below, and the completion callback then runs.
     */
    override fun onSomeOptions(amoutPurpose: Int, amoutVendors: Int) {

        val pairs = arrayOf(
            Pair("purpose_amout", amoutPurpose.toString()),
            Pair("vendors_amout", amoutVendors.toString())
        )
        owner as Activity
        val params = hashMapOf(*pairs)
        AdAnalytics.logEvent(owner, "consent_some_options", params)
        (handler as Runnable).run()
    }

    /**
     * The "consent_all_success" event is logged only when allAction is false; the callback runs in
     * both cases.
     */
    override fun onSuccess(allAction: Boolean) {
        val activity = owner as Activity
        if (!allAction) {
            AdAnalytics.logEvent(activity, "consent_all_success")
        }
        (handler as Runnable).run()
    }

    /**
     * This only logs the event and does not run the completion callback.
     */
    override fun onMessageShown() {
        val activity = owner as Activity
        AdAnalytics.logEvent(activity, "cmp_message_show")
    }

    /**
     * Tertiary config is read as placement key to PlacementConfig, and secondary as unit key to a
     * list of AdUnitConfig. For example, placement "p" enabled with unit "u1", and "u1" mapped to
     * [disabled, enabled admob], picks the second unit and loads it.
     */
    fun loadOpenAd(placementKey: String, adListener: ResultCallback?) {
        val adConfigFile = owner as Lazy<AdConfigManager>
        val config = adConfigFile.value.getConfigHolder()
        val placements = config?.tertiary as Map<*, *>?
        var placementValue: PlacementConfig? = null
        if (placements != null) {
            placementValue = placements[placementKey] as PlacementConfig?
        }
        // A missing placement counts as disabled and gives an empty unit key, which later fails
        // the containsKey check.
        val enabledValue = placementValue?.enable ?: false
        val adKey = placementValue?.unit ?: ""
        val unitsConfig = adConfigFile.value.getConfigHolder()
        var activeAdValue: AdUnitConfig? = null
        // Without internet no unit is chosen, so the load reports the failure below.
        if (unitsConfig != null && adConfigFile.value.hasInternet()) {
            val units = unitsConfig.secondary
            val adsId: Map<String, List<AdUnitConfig>>? = units as Map<String, List<AdUnitConfig>>?
            if (adsId?.containsKey(adKey) == true) {
                activeAdValue = adsId[adKey]?.firstOrNull {
                    unit -> unit.enabled
                }
            }
        }

        // Covers a disabled placement, a missing unit key, no enabled unit and no connectivity,
        // all with one NullPointerException message.
        if (!enabledValue || activeAdValue == null) {
            adListener?.onFailure(NullPointerException("Load open error, open ads does not configured"))
            return
        }

        // The placement's unit key is passed on; any network other than "admob" reports the same
        // failure as an unconfigured placement.
        when (activeAdValue.network) {
            "admob" -> {
                (handler as Lazy<AppOpenManager>).value.loadAd(
                    unitKey = adKey, callback = adListener
                )
            }

            else -> {
                adListener?.onFailure(NullPointerException("Load open error, open ads does not configured"))
            }
        }
    }
}
