package com.nordevio.plant_identifier_diagnosis

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.splash.SplashFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app starts as on a device: the Application from the manifest, then the launcher activity. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun stopDi() = stopKoin()

    @Test
    fun launcherStartsOnTheSplash() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val splash = host.childFragmentManager.primaryNavigationFragment as SplashFragment
        assertTrue(splash.binding.animation.isShown)
        // The Koin graph resolves what the splash reads.
        assertEquals(false, splash.subscriptionManager.busy)
    }
}
