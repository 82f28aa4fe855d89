package com.norridor.ui.fragment.language

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.nordevio.plant.identifier.diagnosis.R
import com.norridor.data.model.Language
import com.norridor.data.model.OnboardingConfig
import com.norridor.data.model.OnboardingItem
import com.norridor.ui.fragment.onboarding.OnBoardingModuleFragment
import obparent.OBParentFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The onboarding module on its own graph: the OB parent opens the language screen (the shipped enable config turns
 * language and onboarding on); the saved language (English when none is) is checked wherever the config lists it, a
 * picked one is kept on confirming and opens the pages, and "Start" on the last page ends the module. With onboarding
 * off, confirming the language ends the module.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageFragmentTest {
    @After
    fun stopDi() = stopKoin()

    private fun config(vararg languages: Language) = OnboardingConfig(
        languages.toList(), 0,
        listOf(OnboardingItem("image", R.string.ai_power, R.drawable.ic_ob_thumb_1), OnboardingItem("image", R.string.smart_care, R.drawable.ic_ob_thumb_3)), 0,
    )

    private fun open(config: OnboardingConfig): NavHostFragment {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_PlantIdentifier)
        val activity = controller.setup().get()
        val host = NavHostFragment.create(R.navigation.nav_ob, OBParentFragmentArgs(config).toBundle())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.languageFragment, host.navController.currentDestination?.id)
        return host
    }

    private fun checked(fragment: LanguageFragment) = fragment.languageAdapter.currentList.single { it.isCheck }.language

    @Test
    fun aPickedLanguageIsCheckedAndKept() {
        val host = open(config(Language.GERMAN, Language.FRENCH, Language.ENGLISH, Language.SPANISH))
        val fragment = host.childFragmentManager.primaryNavigationFragment as LanguageFragment
        assertEquals(Language.ENGLISH, checked(fragment))
        fragment.binding.rvLanguage.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // The list is diffed off the main thread.
        repeat(50) { if (checked(fragment) != Language.SPANISH) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(Language.SPANISH, checked(fragment))
        // The native-ad slot stays unfilled: the ad stand-in has no ad.
        assertEquals(View.GONE, fragment.binding.nativeAd.visibility)

        fragment.binding.btnCheck.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.onboardingFragment, host.navController.currentDestination?.id)
        val module = host.childFragmentManager.primaryNavigationFragment as OnBoardingModuleFragment
        assertEquals(2, module.binding.viewPager.adapter!!.itemCount)
        val app = RuntimeEnvironment.getApplication()
        assertEquals("es", app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).getString("pref_language_code", null))

        // The last page: its button reads "Start" and ends the module; with no ad fill its "Sponsored" label is hidden.
        module.binding.viewPager.setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, module.binding.adSubtitle.visibility)
        assertEquals(View.VISIBLE, module.binding.nextButton.visibility)
        assertEquals("Start", module.binding.nextButton.text)
        module.binding.nextButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(host.isAdded)

        val again = open(config(Language.SPANISH, Language.GERMAN, Language.ENGLISH)).childFragmentManager.primaryNavigationFragment as LanguageFragment
        assertEquals(Language.SPANISH, checked(again))
    }

    @Test
    fun withOnboardingOffConfirmingTheLanguageEndsTheModule() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("config_enable_features" to "{\"language\":true,\"onboarding\":false}"))
        val host = open(config(Language.ENGLISH, Language.SPANISH))
        (host.childFragmentManager.primaryNavigationFragment as LanguageFragment).binding.btnCheck.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(host.isAdded)
    }
}
