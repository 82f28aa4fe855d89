/*
 * Checks the care-guide screens against the shared local plant server: opening a guide from the
 * home shortcut, and a search whose backend stops partway through. MainScreen.launch skips the
 * splash and lands on the home tab. Lists and search results fill in from network answers, so each
 * check on them waits first.
 */
package com.nordevio.plant_identifier_diagnosis.ui.care_guides

import com.nordevio.plant_identifier_diagnosis.ui.MainScreen
import com.nordevio.plant_identifier_diagnosis.ui.care_guides.care_guides_detail.EvviNixDetailFragment
import com.nordevio.plant_identifier_diagnosis.ui.care_guides.care_guides_search.EvviNixSearchFragment
import com.nordevio.plant_identifier_diagnosis.ui.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import java.net.URI
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import plantserver.PlantServer

@RunWith(RobolectricTestRunner::class)
class CareGuidesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = MainScreen.useLocalBackend()
    }

    @After
    fun stopDi() = stopKoin()

    @Test
    fun aCareGuideOpensFromTheHomeShortcutWithItsCards() {
        val activity = MainScreen.launch()
        MainScreen.click((MainScreen.tab(activity) as HomeFragment).binding.careGuidesButton)
        val search = MainScreen.screen(activity) as EvviNixSearchFragment
        MainScreen.waitUntil("the plants") { "Basil" in MainScreen.texts(search.binding.defaultPlantList) }

        MainScreen.click(MainScreen.viewWithText(search.binding.defaultPlantList, "Basil")!!)

        val guide = MainScreen.screen(activity) as EvviNixDetailFragment
        assertEquals("Basil", guide.binding.plantName.text.toString())
        assertEquals("Ocimum basilicum", guide.binding.plantOtherName.text.toString())
        assertEquals("Keep soil moist, never soggy.", guide.binding.wateringInfo.secondary.text.toString())
        assertEquals("Pinch flower buds to keep leaves coming.", guide.binding.pruningInfo.secondary.text.toString())
    }

    @Test
    fun aSearchWithTheBackendStoppedShowsTheNoResultViewNotTheRowsOfTheSearchBefore() {
        val activity = MainScreen.launch()
        MainScreen.click((MainScreen.tab(activity) as HomeFragment).binding.careGuidesButton)
        val search = MainScreen.screen(activity) as EvviNixSearchFragment
        search.binding.searchBarArea.searchInput.setText("basil")
        // The basil search fills the result rows first, so the later empty-list check proves they
        // were cleared, not merely never shown.
        MainScreen.waitUntil("Basil") { "Basil" in MainScreen.texts(search.binding.plantList) }

        // The port is kept so the same base URL works after the restart. The finally block
        // restarts the server even when an assertion fails, because useLocalBackend sets the
        // property only once and later test classes in this JVM reuse it.
        val port = URI(System.getProperty("app.baseUrl")).port
        PlantServer.stop()
        try {
            search.binding.searchBarArea.searchInput.setText("tomato")
            MainScreen.waitUntil("the no-result view") { search.binding.plantSearchNoResult.container.isShown }
            assertEquals(emptyList<String>(), MainScreen.texts(search.binding.plantList))
            // With the server down, the failed search must show a count of zero and no rows.
            assertEquals("0", search.binding.resultCountTxt.text.toString())
        } finally {
            PlantServer.start(port)
        }
    }
}
