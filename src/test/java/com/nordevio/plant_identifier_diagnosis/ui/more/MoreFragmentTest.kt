/*
 * Opens the More tab on its own and taps three rows. App info shows the version text, the language
 * row navigates to choose_language, and the FAQ row shows a ComingSoonDialogFragment. Each later
 * tap follows popBackStack and idle, so the More screen is back on top first.
 */
package com.nordevio.plant_identifier_diagnosis.ui.more

import app.comingsoon.ui.ComingSoonDialogFragment
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.more.app_info.AppInfoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoreFragmentTest {
    @After
    fun stopDi() = stopKoin()

    @Test
    fun rowsOpenTheirScreens() {
        val screens = MoreScreens()
        // The class is passed so MoreScreens can add the More tab to the activity's graph before
        // navigating to it.
        val more = screens.open(R.id.more_feature, MoreFragment::class.java) as MoreFragment

        more.binding.settings.appInfoItem.first.performClick()
        screens.idle()
        val appInfo = screens.current() as AppInfoFragment
        assertEquals("Version 0.4", appInfo.binding.appVersion.text.toString())

        screens.nav.popBackStack()
        screens.idle()
        more.binding.settings.languageItem.first.performClick()
        screens.idle()
        assertEquals(R.id.choose_language, screens.nav.currentDestination!!.id)

        screens.nav.popBackStack()
        screens.idle()
        more.binding.function.faqItem.primary.performClick()
        screens.idle()
        // The dialog is looked up by tag in the More fragment's child fragment manager, which is
        // where the FAQ row shows it.
        assertTrue(more.childFragmentManager.findFragmentByTag("ComingSoonDialogFragment") is ComingSoonDialogFragment)
    }
}
