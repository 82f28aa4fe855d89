package app.ads2

import adconfig.AdConfigManager
import app.core2.SubscriptionManager
import services.ServiceLocator
import ads.rewarded.AdPreloader
import ads.rewarded.ConsentUpdateHandler
import ads.rewarded.ConsentUtils
import ads.rewarded.InterstitialAds
import ads.rewarded.RewardedAdManager
import ads.sdk.AdsSdkHolder
import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import android.view.View
import app.nativeads.NativeAdLoader
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.veltelix.ads.NativeAdView
import java.util.concurrent.atomic.AtomicBoolean
import startup.StartupTask

/**
 * The app's ad facade, one per process (instance), made by the first caller with the activity (or application) at
 * hand; every caller passes 5 as the second argument. Making it starts the Mobile Ads SDK and, from an activity, the
 * app-open manager (registered for the process lifecycle); from an activity, once the SDK has started, the start-up
 * consent flow and then, unless ad-free, the first load of the "open_app" placement. It holds
 * the interstitial controller, the rewarded, native and preloading managers and the consent helpers.
 */
class AdManager(context: Context, mode: Int) {

    companion object {
        var instance: AdManager? = null

        /** True when the placement shows its interstitial directly (show_direct), without the interval check. */
        fun isFeatureEnabled(activity: Activity, featureKey: String): Boolean {
            val config = AdConfigManager.instance ?: AdConfigManager(activity).also { AdConfigManager.instance = it }
            return config.getConfigHolder()?.tertiary?.get(featureKey)?.showDirect == true
        }
    }

    /** fullscreenNativeShowing: a fullscreen native ad screen is up. isAdFree: app-open ads are skipped. */
    class AppConfig {
        var fullscreenNativeShowing = false

        // Premium (SubscriptionManager.busy) is ad-free.
        val isAdFree: Boolean get() = ServiceLocator.get<SubscriptionManager>().busy
    }

    private val appContext: Context = context.applicationContext
    val appConfig = AppConfig()
    val helper: Lazy<AdPreloader> = lazy { AdPreloader(appContext) }
    /** The rewarded ads manager (the name its callers read). */
    val cameraIds: Lazy<RewardedAdManager> = lazy { RewardedAdManager(appContext) }
    val nativeLoader = NativeAdLoader(appContext)
    val consentUtilsLazy: Lazy<ConsentUtils> = lazy { ConsentUtils() }
    private val interstitials by lazy { InterstitialAds(appContext) }

    init {
        AdsSdkHolder.init(appContext) {
            if (context is Activity) requestConsent(context) {
                if (!appConfig.isAdFree) ads.rewarded.AdManager.helper.getInstance(context).loadOpenAd("open_app", null)
            }
        }
    }

    /**
     * The start-up consent flow: where ads may be requested already, or the consent message was shown before, the
     * start-up task runs at once; otherwise the consent status is updated, the form shown where it is required, and
     * every outcome (also a failed update) ends in the start-up task.
     */
    fun requestConsent(activity: Activity, startupTask: Runnable) {
        if (canRequestAds(activity) ||
            PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_show_consent_msg_before", false)) {
            startupTask.run()
            return
        }
        val information = UserMessagingPlatform.getConsentInformation(activity)
        val listener = ads.rewarded.AdManager(activity, startupTask)
        val updated = AtomicBoolean(true)
        information.requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(),
            ConsentUpdateHandler(information, listener, consentUtilsLazy.value, activity, false, AtomicBoolean(true), updated)) {
            if (updated.getAndSet(false)) listener.onError(it)
        }
    }

    /** Interstitials: showForEnabledFeature (show_direct placements) and showForDisabledFeature (the others). */
    fun interstitialController(): InterstitialAds = interstitials

    fun hasNativeAd(key: String): Boolean = nativeLoader.hasNativeAd(key)

    /** Shows the placement's loaded native ad in the view; without one the view is hidden. */
    fun showNativeAd(activity: Activity, key: String, view: NativeAdView) {
        nativeLoader.show(key, view)
    }

    /** Loads a native ad for the placement and then shows it in the view; if none loads, the view is hidden and onFailed runs. */
    fun loadAndShowNative(activity: Activity, view: NativeAdView, key: String, onFailed: () -> Unit = {}) {
        nativeLoader.load(activity, key, { showNativeAd(activity, key, view) }, { view.visibility = View.GONE; onFailed() })
    }

    fun canRequestAds(activity: Activity): Boolean = UserMessagingPlatform.getConsentInformation(activity).canRequestAds()

    /** True once the user has answered the consent form. */
    fun isConsentObtained(activity: Activity): Boolean =
        UserMessagingPlatform.getConsentInformation(activity).consentStatus == ConsentInformation.ConsentStatus.OBTAINED
}
