/*
 * Starts the app under Robolectric with a known ad config and follows each ad path: the app-open
 * ad on return to the foreground, the splash interstitial under the config the app ships with, an
 * interstitial placement, the rewarded ad for more scans, a banner's unit fallback, and consent.
 * Before each test the ad core's singletons are cleared and CONFIG is stored in the AppAdsConfig
 * preferences, so nothing carries over from an earlier test. After each test the app-open observer
 * leaves the process lifecycle and Koin stops.
 */
package app.ads2

import adconfig.AdConfigManager
import ads.appopen.AppOpenManager
import ads.rewarded.ResultCallback
import ads.rewarded.BannerAdLoader
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.Navigation
import app.core2.IdentifyController
import app.helpers.AppUtils
import com.google.android.ump.UserMessagingPlatform
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.MainActivity
import com.nordevio.plant_identifier_diagnosis.scan.ScanScreens
import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import com.nordevio.plant_identifier_diagnosis.ui.more.MoreFragment
import com.nordevio.plant_identifier_diagnosis.ui.more.MoreScreens
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** The ad placements and consent through the app's ad core; the SDK stand-ins fill no ad. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun configureAds() {
        // One ad core per process: a fresh one for this test's application.
        AdManager.instance = null
        ads.rewarded.AdManager.instance = null
        AppOpenManager.instance = null
        AdConfigManager.instance = null
        app.getSharedPreferences("AppAdsConfig", Context.MODE_PRIVATE).edit().putString("ads_config", CONFIG).commit()
    }

    @After
    fun stopDi() {
        // The process lifecycle outlives the test, so the app-open manager observing it is
        // removed; otherwise it would react to later tests' starts and stops.
        AppOpenManager.instance?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        stopKoin()
    }

    /**
     * Moves the paused main looper's clock ahead by the given seconds and runs every task due by
     * then. With 0 it runs only what is already due.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun appOpenAsksForAnAdOnReturnToTheForegroundAndTheAppGoesOn() {
        // Creating the androidx.startup provider runs its initializers, which is how
        // ProcessLifecycleOwner comes to follow the activity's start and stop checked below.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "com.nordevio.plant.identifier.diagnosis.androidx-startup")
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("IS_ONBOARD_SHOWN", true).commit()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The process lifecycle outlives each test's application: app-open managers of earlier tests saw this start
        // and made an ad core for their own application; this application's splash makes its own.
        AdManager.instance = null
        // The unpaid splash makes the ad core, which asks for the "open_app" ad.
        idle(6)
        // CONFIG ties placement open_app to unit key "open", so currentUnitKey names the unit the
        // manager went after.
        val appOpen = AppOpenManager.instance!!
        assertEquals("open", appOpen.currentUnitKey)
        val firstRequest = appOpen.loadCallback
        assertNotNull(firstRequest)

        // ProcessLifecycleOwner posts its stop with a short delay after the last activity stops,
        // hence idle(2) before checking that the state is below STARTED.
        controller.pause().stop()
        idle(2)
        assertFalse(ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        controller.start().resume()
        idle(1)
        // A new callback object proves that coming back to the foreground sent a fresh request. No
        // ad arrived, and the app stayed on the v1 paywall.
        assertNotSame(firstRequest, appOpen.loadCallback)
        assertNull(appOpen.appOpenAd)
        assertFalse(controller.get().isFinishing)
        assertEquals(R.id.iap_paywall_v1, Navigation.findNavController(controller.get(), R.id.nav_host_fragment).currentDestination!!.id)

        // While a request for the unit is out, a second one is refused and not sent.
        appOpen.loadAd("open", null)
        val request = appOpen.loadCallback
        var refused: Exception? = null
        appOpen.loadAd("open", object : ResultCallback {
            override fun onSuccess(obj: Any?) {}
            override fun onFailure(exc: Exception) { refused = exc }
        })
        assertSame(request, appOpen.loadCallback)
        assertEquals("Ads is loading", refused?.message)
        idle()
    }

    @Test
    fun theShippedConfigReachesTheSplashAdWhichIsRequestedAndTheAppGoesOnAfterNoFill() {
        // Clearing the stored config makes the app use the config it ships with, which has the
        // splash placement that CONFIG lacks.
        app.getSharedPreferences("AppAdsConfig", Context.MODE_PRIVATE).edit().clear().commit()
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("IS_ONBOARD_SHOWN", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AdManager.instance = null // as above: this application's splash makes its own ad core
        idle(6)
        // A new AdConfigManager reads the config now in use. tertiary maps the placement name to
        // an entry naming its unit key, and secondary maps that key to its unit list.
        val config = AdConfigManager(app).getConfigHolder()!!
        val unitId = config.secondary!![config.tertiary!!["splash"]!!.unit]!!.single().unitId
        // A log line under the interstitial tag that starts with onAdsFailed and ends with that
        // unit id shows the splash asked for that unit and got no ad.
        assertTrue(ShadowLog.getLogsForTag("AdmobInterstitial").any { it.msg.startsWith("onAdsFailed") && it.msg.endsWith(unitId) })
        assertEquals(R.id.iap_paywall_v1, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id)
    }

    @Test
    fun anInterstitialPlacementRunsItsActionAfterTheFailedLoadAndWithinItsInterval() {
        val screens = MoreScreens()
        val more = screens.open(R.id.more_feature, MoreFragment::class.java)
        val ads = AdManager(screens.activity, 5).also { AdManager.instance = it }.interstitialController()
        var loaded = 0
        // The callback runs once, after the failed load. Afterwards neither the pool nor the
        // loading set holds anything.
        ads.loadAd(screens.activity, "full_scan") { loaded++ }
        idle()
        assertEquals(1, loaded)
        assertTrue(ads.adsPool.isEmpty() && ads.loadingUnits.isEmpty())

        var ran = 0
        AppUtils.showInterstitialOrRun(more, "full_scan", false) { ran++ }
        idle()
        assertEquals(1, ran)
        // An ad shown a moment ago: the next one waits out the interval and the action runs at once.
        ads.lastShownTime = System.currentTimeMillis()
        // There is no idle in between, so the action must run synchronously for ran to be 2 right
        // away.
        AppUtils.showInterstitialOrRun(more, "full_scan", false) { ran++ }
        assertEquals(2, ran)
    }

    @Test
    fun theRewardedAdForMoreScansGrantsNothing() {
        // Five of five free scans are marked used in the block given to ScanScreens, so the
        // capture below meets a used-up quota.
        val screens = ScanScreens { app ->
            app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("FREE_SCAN_COUNT_USED", 5).putInt("CONFIGURED_FREE_SCAN_COUNT", 5).commit()
        }
        val rewarded = AdManager.instance!!.cameraIds.value
        assertTrue(rewarded.loadedAds.isEmpty() && rewarded.loadingUnits.isEmpty())
        (screens.current as IdentifyDiagnoseCameraFragment).binding.captureIcon.performClick()
        screens.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screens.idle()
        // The limit stays 5 and the camera stays on screen: with no ad to watch, no scan is
        // granted.
        assertEquals(5, KoinPlatform.getKoin().get<IdentifyController>().freeScanState.value.limit)
        assertEquals(R.id.identify_diagnose_camera, screens.nav.currentDestination!!.id)
    }

    @Test
    fun aBannerTriesItsUnitsInOrderAndEndsWithNothing() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // ArrayList copies the list but shares its units, so the enabled flags the loader turns
        // off show up in units.
        val units = ArrayList(AdConfigManager(activity).getConfigHolder()!!.secondary!!["banner"]!!)
        val loader = BannerAdLoader(activity)
        // The final check expects the loader to remove this mark once every unit has failed.
        loader.loadingSet.add("banner")
        loader.loadBanner(activity, "banner_home", "banner", units, null)
        val tried = mutableListOf<String>()
        // Each pass notes the first unit still enabled, which is the one in flight, then runs one
        // task so its failure can disable it. banner-2 is disabled in CONFIG, so the order is
        // banner-1 then banner-3.
        while (units.any { it.enabled }) {
            tried += units.first { it.enabled }.unitId
            shadowOf(Looper.getMainLooper()).runOneTask()
        }
        idle()
        assertEquals(listOf("banner-1", "banner-3"), tried)
        assertTrue(loader.bannerCache.isEmpty() && loader.loadingSet.isEmpty())
    }

    @Test
    fun consentCompletesAtStartAndFromMoresPrivacyOptionsRow() {
        val screens = MoreScreens()
        val activity = screens.activity
        // At start: before its start-up task, the ad core's consent flow updates the consent status, after which ads
        // may be requested.
        val information = UserMessagingPlatform.getConsentInformation(activity)
        assertFalse(information.canRequestAds())
        var started = false
        AdManager(activity, 5).requestConsent(activity) { started = true }
        assertFalse(started)
        idle()
        assertTrue(started && information.canRequestAds())

        // More's privacy-options row: the update completes, no form is needed, More stays.
        val more = screens.open(R.id.more_feature, MoreFragment::class.java) as MoreFragment
        more.binding.settings.gdprItem.first.performClick()
        idle()
        assertEquals(more, screens.current())
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_show_consent_msg_before", false))
    }

    companion object {
        /**
         * Four unit lists and three placements. banner-2 has enable false, which the banner test
         * relies on. There is no splash placement, and the splash test clears this config to use
         * the shipped one.
         */
        const val CONFIG = """{"global": {"interval": 30},
 "units": {"open": [{"network": "admob", "unit_id": "open-1"}],
  "inter": [{"network": "admob", "unit_id": "inter-1"}, {"network": "admob", "unit_id": "inter-2"}],
  "reward": [{"network": "admob", "unit_id": "reward-1"}],
  "banner": [{"network": "admob", "unit_id": "banner-1"}, {"network": "admob", "unit_id": "banner-2", "enable": false}, {"network": "admob", "unit_id": "banner-3"}]},
 "placements": {"open_app": {"unit": "open", "enable": true}, "full_scan": {"unit": "inter", "enable": true},
  "reward_identify": {"unit": "reward", "enable": true}}}"""
    }
}
