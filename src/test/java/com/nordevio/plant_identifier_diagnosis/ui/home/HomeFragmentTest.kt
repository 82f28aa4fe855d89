package com.nordevio.plant_identifier_diagnosis.ui.home

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.nordevio.plant_identifier_diagnosis.ui.MainScreen
import org.junit.After
import org.junit.Assert.assertEquals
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
    fun stopDi() = stopKoin()

    @Test
    fun weatherCardShowsTheServersWeatherAtTheDevicesLocation() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val london = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.51; longitude = -0.13; time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(london)
        val home = MainScreen.tab(MainScreen.launch()) as HomeFragment

        MainScreen.click(home.binding.content.card)

        MainScreen.waitUntil("the weather") { home.binding.content.cityName.text == "London" }
        assertEquals("11°C", home.binding.content.mainTemp.text.toString())
    }
}
