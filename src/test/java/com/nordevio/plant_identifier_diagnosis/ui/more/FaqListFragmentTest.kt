/*
 * Checks the FAQ list against a local PlantServer. The list first loads six entries, and typing
 * "repot" narrows it to one with a matching count. Tapping that row opens its answer. The list
 * belongs to no nav graph, so MoreScreens adds it under a generated id before navigating.
 */
package com.nordevio.plant_identifier_diagnosis.ui.more

import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.more.faq.FaqListFragment
import com.nordevio.plant_identifier_diagnosis.ui.more.faq.faq_answer.FaqAnswerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import plantserver.PlantServer

@RunWith(RobolectricTestRunner::class)
class FaqListFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // Port 0 lets the server take a free port; the address it returns becomes app.baseUrl
            // for every test in the class.
            System.setProperty("app.baseUrl", PlantServer.start(0))
        }
    }

    @After
    fun stopDi() = stopKoin()

    @Test
    fun searchFromTheBackendThenAnAnswer() {
        // The device id that the backend calls carry (Robolectric's device has none).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        val screens = MoreScreens()
        val faqs = screens.open(View.generateViewId(), FaqListFragment::class.java) as FaqListFragment
        val list = faqs.binding.collectionFaqList
        // Six is the full set the server returns; polling is needed because the answer arrives off
        // the main thread.
        screens.waitUntil { list.adapter!!.itemCount == 6 }

        faqs.binding.editTextFaqListSearch.setText("repot")
        screens.waitUntil { list.adapter!!.itemCount == 1 }
        assertEquals("1 matching result", faqs.binding.textFaqListMatchingResults.text.toString())

        // RecyclerView binds rows on a later layout pass, so the holder at position 0 may not
        // exist yet even once the count is 1.
        screens.waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView as TextView
        assertEquals("When should I repot?", row.text.toString())
        row.performClick()
        screens.idle()
        assertEquals(R.id.faq_answer, screens.nav.currentDestination!!.id)
        val answer = screens.current() as FaqAnswerFragment
        // Only the start of the answer is checked, so longer answer text still passes.
        assertEquals(true, answer.binding.text.text.startsWith("Repot in spring"))
    }
}
