/*
 * Checks what the billing object's paid flag changes and how the free-scan quota is set and
 * counted. Setup clears the ad core's singletons and stores AdsTest.CONFIG. Teardown removes the
 * app-open observer, sets billing back to unpaid, puts the remote scan_count default back to 5 and
 * stops Koin, so a paid state or a changed limit does not leak into the next test. An unpaid
 * launch asks for the app-open ad, while a paid one reaches main with no ad core and captures past
 * a used-up quota. The limit comes from the stored value, then remote config, then 5.
 */
package app.core2

import adconfig.AdConfigManager
import ads.appopen.AppOpenManager
import android.Manifest
import android.content.Context
import app.ads2.AdManager
import app.ads2.AdsTest
import app.billing.iap.FreeScanState
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.scan.ScanScreens
import com.nordevio.plant_identifier_diagnosis.ui.MainScreen
import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.StandInQonversion
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The premium flag from the billing stand-in, what it skips, and the free-scan quota. */
@RunWith(RobolectricTestRunner::class)
class PremiumAndQuotaTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the default preferences of the application in use.
     */
    private val prefs get() = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)

    @Before
    fun configureAds() {
        AdManager.instance = null
        ads.rewarded.AdManager.instance = null
        AppOpenManager.instance = null
        AdConfigManager.instance = null
        app.getSharedPreferences("AppAdsConfig", Context.MODE_PRIVATE).edit().putString("ads_config", AdsTest.CONFIG).commit()
    }

    @After
    fun stopDi() {
        AppOpenManager.instance?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        (Qonversion.shared as StandInQonversion).paid = false
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("scan_count" to 5))
        stopKoin()
    }

    private fun subscription() = KoinPlatform.getKoin().get<SubscriptionManager>()

    @Test
    fun unpaidByDefaultAdsAreAskedFor() {
        MainScreen.launchThroughSplash {}
        // busy is false for this unpaid launch and true in the paid test below, matching isAdFree
        // in both.
        assertFalse(subscription().busy)
        assertFalse(AdManager.AppConfig().isAdFree)
        // The splash's placement made the ad core, and it asked for the app-open ad.
        assertEquals("open", AppOpenManager.instance!!.currentUnitKey)
        assertNotNull(AppOpenManager.instance!!.loadCallback)
    }

    @Test
    fun aPayingUserSkipsAdsAndTheFreeScanGate() {
        // The same used-up quota that brings up a dialog on capture in AdsTest.
        prefs.edit().putInt("FREE_SCAN_COUNT_USED", 5).putInt("CONFIGURED_FREE_SCAN_COUNT", 5).commit()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Billing starts with the subscription manager (it may not have started yet).
        val activity = MainScreen.launchThroughSplash { subscription(); (Qonversion.shared as StandInQonversion).paid = true }
        assertTrue(subscription().busy)
        assertTrue(AdManager.AppConfig().isAdFree)
        // The splash went on to main without its ad: no ad core was made.
        assertEquals(R.id.main, MainScreen.navController(activity).currentDestination!!.id)
        assertNull(AppOpenManager.instance)

        // Free scans used up, yet the camera snaps.
        MainScreen.navigate(activity, R.id.identify_diagnose_camera)
        ScanScreens.pointCamera(0x00C000)
        MainScreen.waitUntil("the camera") { (MainScreen.screen(activity) as IdentifyDiagnoseCameraFragment).standInCamera != null }
        (MainScreen.screen(activity) as IdentifyDiagnoseCameraFragment).binding.captureIcon.performClick()
        // Reaching image_crop shows the capture went through despite the used-up quota.
        MainScreen.waitUntil("the crop screen") { MainScreen.navController(activity).currentDestination!!.id == R.id.image_crop }
    }

    @Test
    fun freeScanLimitIsTheStoredValueElseRemoteConfigElseFiveAndEachScanCounts() {
        val remote = FirebaseRemoteConfig.getInstance()
        val koin = KoinPlatform.getKoin()
        val controller = koin.get<IdentifyController>()
        // A limit above 0 is taken as the sign that the app's own controller has loaded its quota.
        MainScreen.waitUntil("the quota") { controller.freeScanState.value.limit > 0 }
        // With no stored limit, the next load has to use remote config or the fallback.
        prefs.edit().remove("CONFIGURED_FREE_SCAN_COUNT").commit()
        fun loaded(): FreeScanState {
            // A new controller built from Koin's parts and the IO dispatcher works out its limit
            // again from the current preferences and remote config.
            val controller = IdentifyController(koin.get(), koin.get<CoroutineDispatcher>(named("IODispatcher")), koin.get(), koin.get())
            MainScreen.waitUntil("the quota") { controller.freeScanState.value.limit > 0 }
            return controller.freeScanState.value
        }
        remote.setDefaultsAsync(mapOf("scan_count" to 3))
        // Nothing stored and a remote value of 3 give 0 used and a limit of 3.
        assertEquals(FreeScanState(0, 3), loaded())
        prefs.edit().putInt("CONFIGURED_FREE_SCAN_COUNT", 7).commit()
        // A stored 7 wins over the remote 3.
        assertEquals(7, loaded().limit)
        prefs.edit().remove("CONFIGURED_FREE_SCAN_COUNT").commit()
        remote.setDefaultsAsync(mapOf("scan_count" to 0))
        // A remote 0 is not used as a limit, so with nothing stored either, the limit falls back
        // to 5.
        assertEquals(5, loaded().limit)

        controller.recordFreeScanUse()
        // The count reaches both the controller's state and FREE_SCAN_COUNT_USED in preferences.
        MainScreen.waitUntil("the count") { controller.freeScanState.value.used == 1 }
        assertEquals(1, prefs.getInt("FREE_SCAN_COUNT_USED", 0))
    }
}
