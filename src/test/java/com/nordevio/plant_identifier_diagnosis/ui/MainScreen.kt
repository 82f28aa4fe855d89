package com.nordevio.plant_identifier_diagnosis.ui

import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavController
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
        val activity = start()
        Navigation.findNavController(activity, R.id.nav_host_fragment)
            .navigate(R.id.main, null, NavOptions.Builder().setPopUpTo(R.id.splash, true).build())
        idle()
        return activity
    }

    /** Launches MainActivity as [launch] does, but lets the splash route after its 5.5 s, as it does on a device. */
    fun launchThroughSplash(beforeRouting: () -> Unit): MainActivity {
        val activity = start()
        beforeRouting()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5_600))
        idle()
        return activity
    }

    private fun start(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("IS_ONBOARD_SHOWN", true).commit()
        // A device has an id; Robolectric's has none until one is put (the auth headers send it).
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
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

    /** Switches the main screen to the tab of [menuId], as a tap on the bottom navigation does. */
    fun selectTab(activity: MainActivity, menuId: Int) {
        (screen(activity) as com.nordevio.plant_identifier_diagnosis.ui.main.MainFragment).binding.bottomNav.selectedItemId = menuId
        idle()
    }

    /** The tab the main screen shows. */
    fun tab(activity: MainActivity): Fragment =
        (screen(activity).childFragmentManager.findFragmentById(R.id.main_nav_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds; network answers arrive on other threads. */
    fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    fun navController(activity: MainActivity): NavController =
        Navigation.findNavController(activity, R.id.nav_host_fragment)

    /** Every text shown under [view]. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown view under [view] whose text is [text]. */
    fun viewWithText(view: View, text: String): View? = when {
        view is TextView && view.isShown && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
        else -> null
    }

    /** Clicks [view], or the nearest view above it that listens to clicks (a list row). */
    fun click(view: View) {
        var target = view
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        target.performClick()
        idle()
    }
}
