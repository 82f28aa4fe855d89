/*
 * Picks a language on the language screen and checks that it becomes AppCompatDelegate's
 * application locale. It then leaves and reopens the screen and checks that the language is still
 * the selected row. Rows are found by their visible text once the list has been populated.
 */
package com.nordevio.plant_identifier_diagnosis.ui.more

import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.more.language.ChooseLanguageFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChooseLanguageFragmentTest {
    @After
    fun stopDi() = stopKoin()

    /**
     * Polls until an attached child TextView has exactly this text, since rows are bound after the
     * screen opens; only attached children are searched, so a row off screen is not found.
     */
    private fun row(screens: MoreScreens, name: String): TextView {
        val list = (screens.current() as ChooseLanguageFragment).binding.collectionChooseLanguage
        lateinit var found: TextView
        screens.waitUntil {
            (0 until list.childCount).map { list.getChildAt(it) as TextView }.firstOrNull { it.text == name }?.also { found = it } != null
        }
        return found
    }

    @Test
    fun chosenLanguageIsAppliedAndKept() {
        val screens = MoreScreens()
        screens.open(R.id.choose_language)
        row(screens, "Español").performClick()
        screens.idle()
        assertEquals("es", AppCompatDelegate.getApplicationLocales().toLanguageTags())

        // Popping and reopening creates a new fragment, so the selected row must come from the
        // stored locale rather than old view state.
        screens.nav.popBackStack()
        screens.open(R.id.choose_language)
        assertTrue(row(screens, "Español").isSelected)
        assertEquals(false, row(screens, "English").isSelected)
    }
}
