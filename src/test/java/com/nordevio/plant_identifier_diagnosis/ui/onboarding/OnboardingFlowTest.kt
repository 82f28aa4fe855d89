package com.nordevio.plant_identifier_diagnosis.ui.onboarding

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * From the launcher: the splash routes a first launch to the three onboarding pages, whose last continue goes to main
 * (or to the "ftus" paywall when its config is on); a second launch skips them. The screens past onboarding (main
 * with its tabs, the paywalls) stand as empty fragments here, so the navigation is checked by destination id.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingFlowTest {
    @After
    fun stopDi() = stopKoin()

    private val prefs get() = RuntimeEnvironment.getApplication().let { it.getSharedPreferences(it.packageName + "_preferences", Context.MODE_PRIVATE) }

    private fun launch(): NavHostFragment {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.endsWith(".MainFragment") || className.contains(".iap.")) Fragment() else super.instantiate(classLoader, className)
        }
        val host = controller.setup().get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The splash moves on after its 5.5 s video and the config, billing and ad steps.
        repeat(20) { if (host.navController.currentDestination?.id == R.id.splash) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        return host
    }

    /** The titles the switcher holds (Robolectric tracks the switcher's shown child apart from the one it writes). */
    private fun titles(fragment: OnboardingFragment) = fragment.binding.obTitleSwitcher.let { s -> (0 until s.childCount).map { (s.getChildAt(it) as TextView).text.toString() } }

    /** Swipes to the second page, continues to the third and continues from it. */
    private fun goThrough(host: NavHostFragment, beforeLast: (OnboardingFragment) -> Unit) {
        assertEquals(R.id.onboard, host.navController.currentDestination?.id)
        val fragment = host.childFragmentManager.primaryNavigationFragment as OnboardingFragment
        assertTrue(fragment.getString(R.string.ai_power) in titles(fragment))
        fragment.binding.videoViewPager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.getString(R.string.diagnose_cure) in titles(fragment))
        fragment.binding.continueBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.getString(R.string.smart_care) in titles(fragment))
        beforeLast(fragment)
        fragment.binding.continueBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun firstLaunchGoesThroughThePagesToMain() {
        val host = launch()
        // The "ftus" paywall config is off.
        goThrough(host) { it.subscriptionManager.configs.remove("ftus") }
        assertEquals(R.id.main, host.navController.currentDestination?.id)
        assertTrue(prefs.getBoolean("IS_ONBOARD_SHOWN", false))
        // Onboarding left the back stack.
        assertTrue(runCatching { host.navController.getBackStackEntry(R.id.onboard) }.isFailure)
    }

    @Test
    fun firstLaunchGoesToTheFtusPaywallWhenItsConfigIsOn() {
        val host = launch()
        lateinit var onboarding: OnboardingFragment
        goThrough(host) { onboarding = it }
        assertEquals(true, onboarding.subscriptionManager.getConfigFlag("ftus"))
        assertEquals(onboarding.subscriptionManager.paywallLayoutId("ftus"), host.navController.currentDestination?.id)
        assertEquals("ftus", onboarding.mainViewModel.query)
        assertTrue(prefs.getBoolean("IS_ONBOARD_SHOWN", false))
    }

    @Test
    fun secondLaunchSkipsOnboarding() {
        prefs.edit().putBoolean("IS_ONBOARD_SHOWN", true).commit()
        val destination = launch().navController.currentDestination?.id
        assertNotEquals(R.id.splash, destination)
        assertNotEquals(R.id.onboard, destination)
    }
}
