package com.nordevio.plant_identifier_diagnosis.ui

import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.MainActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plantserver.PlantServer

/** Reaching the main screen from the launcher activity against the local backend, and waiting on it. */
object MainScreen {
    /** Starts the backend once and points the app at it; call before the Application is created. */
    fun useLocalBackend() {
        if (System.getProperty("app.baseUrl") == null) System.setProperty("app.baseUrl", PlantServer.start(0))
    }

    /**
     * Launches MainActivity with onboarding marked as seen and goes from the splash straight to the main
     * screen (the splash's delayed routing, and with it the "as" paywall, is dropped with the splash).
     */
    fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("IS_ONBOARD_SHOWN", true).commit()
        // A device has an id; Robolectric's has none until one is put (the auth headers send it).
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        Navigation.findNavController(activity, R.id.nav_host_fragment)
            .navigate(R.id.main, null, NavOptions.Builder().setPopUpTo(R.id.splash, true).build())
        idle()
        return activity
    }

    /** Navigates the activity's graph, as the screens' own navigateWithBundle does. */
    fun navigate(activity: MainActivity, id: Int) {
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(id)
        idle()
    }

    /** The screen the activity's graph shows. */
    fun screen(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The tab the main screen shows. */
    fun tab(activity: MainActivity): Fragment =
        (screen(activity).childFragmentManager.findFragmentById(R.id.main_nav_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds; network answers arrive on other threads. */
    fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    fun click(view: View) {
        view.performClick()
        idle()
    }
}
