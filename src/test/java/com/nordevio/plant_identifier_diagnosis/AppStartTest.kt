/*
 * Drives a full cold start under Robolectric with the manifest's Application, so Koin is started
 * by the app and stopped after each test. Each test sets the onboarding flag in the default shared
 * preferences and launches MainActivity from the launcher intent. It then sets `paid` on the
 * shared Qonversion instance and moves the main looper past the splash to check the navigation
 * destination. In `launch`, SubscriptionManager is resolved from Koin before `paid` is set.
 * `stopDi` resets `paid`, because the shared instance outlives a single test.
 */
package com.nordevio.plant_identifier_diagnosis

import android.content.Context
import android.os.Looper
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import app.core2.SubscriptionManager
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v1.IapPaywallV1Fragment
import com.nordevio.plant_identifier_diagnosis.ui.main.MainFragment
import com.nordevio.plant_identifier_diagnosis.ui.onboarding.OnboardingFragment
import com.nordevio.plant_identifier_diagnosis.ui.splash.SplashFragment
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.StandInQonversion
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app starts as on a device: the Application from the manifest, then the launcher activity. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    /**
     * The NavHostFragment is looked up on each access, so it follows whichever activity was built
     * last.
     */
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    @After
    fun stopDi() {
        (Qonversion.shared as StandInQonversion).paid = false
        stopKoin()
    }

    private fun launch(onboardingSeen: Boolean, paid: Boolean = false) {
        // The file name is the one default shared preferences use for this package. `commit()`
        // writes at once, so the flag is in place before the activity is built.
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("IS_ONBOARD_SHOWN", onboardingSeen).commit()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Confirms the manifest's launcher is MainActivity before the activity is built from that
        // intent.
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        KoinPlatform.getKoin().get<SubscriptionManager>()
        (Qonversion.shared as StandInQonversion).paid = paid
        // This runs the work posted during setup so the splash is shown before the test looks at
        // it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Moves the main looper six seconds on so the splash's delayed navigation can run.
     */
    private fun afterSplash() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))

    @Test
    fun aFirstLaunchShowsTheSplashThenOnboarding() {
        launch(onboardingSeen = false)
        val splash = host.childFragmentManager.primaryNavigationFragment as SplashFragment
        // Checked before `afterSplash`, while the splash is still the primary fragment.
        assertTrue(splash.binding.animation.isShown)
        afterSplash()
        assertEquals(R.id.onboard, host.navController.currentDestination!!.id)
    }

    @Test
    fun anUnpaidReturningUserGetsThePaywallThatRemoteConfigTurnsOn() {
        launch(onboardingSeen = true)
        afterSplash()
        assertEquals(R.id.iap_paywall_v1, host.navController.currentDestination!!.id)
    }

    @Test
    fun afterOnboardingASecondStartsAsPaywallClosesToMainAlone() {
        fun closePaywall() {
            (host.childFragmentManager.primaryNavigationFragment as IapPaywallV1Fragment).binding.closeBtn.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Ignoring NavGraph entries, the back stack must hold only main, so neither onboarding
            // nor the paywall remains behind it.
            assertEquals(listOf(R.id.main), host.navController.currentBackStack.value.map { it.destination }.filter { it !is NavGraph }.map { it.id })
        }
        launch(onboardingSeen = false)
        afterSplash()
        val onboarding = host.childFragmentManager.primaryNavigationFragment as OnboardingFragment
        // Three Continue taps go through onboarding, each followed by `idle()` so the resulting
        // page change or navigation runs.
        repeat(3) { onboarding.binding.continueBtn.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        closePaywall()
        // A warm relaunch: the splash routes to the "as" paywall again.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        afterSplash()
        assertEquals(R.id.iap_paywall_v1, host.navController.currentDestination!!.id)
        closePaywall()
    }

    @Test
    fun aPayingReturningUserGoesToMainAndSwitchesTabs() {
        launch(onboardingSeen = true, paid = true)
        afterSplash()
        assertEquals(R.id.main, host.navController.currentDestination!!.id)
        val main = host.childFragmentManager.primaryNavigationFragment as MainFragment
        assertEquals(0, main.selectedTab)
        // Setting `selectedItemId` selects the item as a tap would; `selectedTab` must follow once
        // the looper has run.
        main.binding.bottomNav.selectedItemId = R.id.explore_feature
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, main.selectedTab)
        main.binding.bottomNav.selectedItemId = R.id.more_feature
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, main.selectedTab)
    }
}
