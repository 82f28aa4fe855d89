/*
 * Drives the home tab's weather card and upsell banner under Robolectric. The location tests grant
 * permissions on the shadow application and push a fixed London fix into the shadow
 * LocationManager before launch. They then tap the card and wait for the city and temperature the
 * backend returns. The banner tests launch through the splash with a hook that either rewrites the
 * remote-config paywall scenario or marks Qonversion as paid. Teardown resets the paid flag before
 * stopping Koin, because Qonversion.shared lives across tests.
 */
package com.nordevio.plant_identifier_diagnosis.ui.home

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.nordevio.plant_identifier_diagnosis.ui.MainScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.core2.SubscriptionManager
import com.nordevio.plant.identifier.diagnosis.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.StandInQonversion
import services.ServiceLocator
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = MainScreen.useLocalBackend()
    }

    @After
    fun stopDi() {
        // The billing stand-in outlives a test; the next one starts unpaid.
        runCatching { (Qonversion.shared as StandInQonversion).paid = false }
        stopKoin()
    }

    // The device is in London, with these location permissions granted.
    private fun inLondon(vararg granted: String) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*granted)
        val london = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.51; longitude = -0.13; time = System.currentTimeMillis()
        }
        // simulateLocation hands the shadow LocationManager this fix as the device's current
        // position, so the weather request has coordinates to send.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(london)
    }

    @Test
    fun weatherCardShowsTheServersWeatherAtTheDevicesLocation() {
        inLondon(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val home = MainScreen.tab(MainScreen.launch()) as HomeFragment

        MainScreen.click(home.binding.content.card)

        // The city name is set from the response asynchronously, so the test waits on it before
        // checking the temperature carried by the same response.
        MainScreen.waitUntil("the weather") { home.binding.content.cityName.text == "London" }
        assertEquals("11°C", home.binding.content.mainTemp.text.toString())
    }

    @Test
    fun approximateLocationAloneFetchesTheWeather() {
        inLondon(Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = MainScreen.launch()
        val home = MainScreen.tab(activity) as HomeFragment

        MainScreen.click(home.binding.content.card)
        // The user allows approximate location only.
        val request = shadowOf(activity).lastRequestedPermission
        // Results pair with requestedPermissions by index, so this answer assumes the fragment
        // asks for fine location first and coarse second.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))

        MainScreen.waitUntil("the weather") { home.binding.content.cityName.text == "London" }
    }

    @Test
    fun theUpsellBannerOpensTheHomePaywall() {
        // The paywall configs as shipped, less the one shown at start ("as").
        val activity = MainScreen.launchThroughSplash {
            val config = FirebaseRemoteConfig.getInstance()
            // Only this exact substring is swapped; if the shipped JSON spells the "as" entry
            // differently, replace changes nothing.
            val scenario = config.getString("scenario_iap_v2").replace("\"as\":{\"enable\":true", "\"as\":{\"enable\":false")
            // Disabling the "as" entry lets the launch land on the home tab, where the banner is
            // asserted visible.
            config.setDefaultsAsync(mapOf("scenario_iap_v2" to scenario))
        }
        val home = MainScreen.tab(activity) as HomeFragment
        assertTrue(home.binding.bannerBinding.root.isShown)

        MainScreen.click(home.binding.bannerBinding.root)

        // The expected destination comes from SubscriptionManager for the "home" placement rather
        // than a fixed id, so the test follows whatever layout the config maps to that placement.
        val paywall = ServiceLocator.get<SubscriptionManager>().paywallLayoutId("home")
        assertEquals(paywall, MainScreen.navController(activity).currentDestination?.id)
    }

    @Test
    fun aPayingUserSeesNoUpsellBanner() {
        val activity = MainScreen.launchThroughSplash {
            // The SubscriptionManager is fetched before the cast, so the locator creates it before
            // Qonversion.shared is read and marked paid.
            ServiceLocator.get<SubscriptionManager>()
            (Qonversion.shared as StandInQonversion).paid = true
        }
        // A paying user lands directly on the main destination, with no paywall pushed on top.
        assertEquals(R.id.main, MainScreen.navController(activity).currentDestination?.id)
        val home = MainScreen.tab(activity) as HomeFragment
        assertFalse(home.binding.bannerBinding.root.isShown)
        assertFalse(home.binding.adView.isShown)
    }
}
