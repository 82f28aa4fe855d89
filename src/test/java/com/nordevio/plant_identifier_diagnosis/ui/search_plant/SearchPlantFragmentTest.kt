/*
 * Runs the plant search end to end on the main screen against the local backend. The search bar on
 * the home tab opens the search fragment, and text set into its input becomes a query. The tests
 * read back the result list, the count and the no-result view. They cover a match followed by a
 * tap into the detail route, a query with no match, and a burst of partial words typed one key at
 * a time, after which only the last word's results may remain.
 */
package com.nordevio.plant_identifier_diagnosis.ui.search_plant

import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.MainScreen
import com.nordevio.plant_identifier_diagnosis.ui.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchPlantFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = MainScreen.useLocalBackend()
    }

    @After
    fun stopDi() = stopKoin()

    private fun openSearch(): Pair<com.nordevio.plant_identifier_diagnosis.MainActivity, SearchPlantFragment> {
        val activity = MainScreen.launch()
        MainScreen.click((MainScreen.tab(activity) as HomeFragment).binding.searchBar)
        return activity to MainScreen.screen(activity) as SearchPlantFragment
    }

    @Test
    fun aSearchFindsCataloguePlantsPageByPageAndATapOpensTheDetail() {
        val (activity, search) = openSearch()
        // Waits for the default list before typing, so the typed query starts from a loaded
        // screen.
        MainScreen.waitUntil("the default plants") { "Swiss cheese plant" in MainScreen.texts(search.binding.defaultPlantList) }

        search.binding.searchBarArea.searchInput.setText("rose")

        // Rosa chinensis (China rose) and Nerium oleander (Rose bay); the next page comes back empty.
        MainScreen.waitUntil("the results") { search.binding.resultCountTxt.text.toString() == "2" && search.binding.plantList.isShown }
        val rows = MainScreen.texts(search.binding.plantList)
        assertTrue(rows.toString(), rows.containsAll(listOf("China rose", "Rosa chinensis", "Oleander", "Nerium oleander")))
        assertFalse(search.binding.plantSearchNoResult.container.isShown)

        MainScreen.click(MainScreen.viewWithText(search.binding.plantList, "China rose")!!)
        MainScreen.waitUntil("the detail") { MainScreen.navController(activity).currentDestination?.id == R.id.detail_result }
        // The detail destination receives the tapped plant as a string argument named plantList,
        // so finding the scientific name in it ties the route to the row that was tapped.
        val plant = MainScreen.navController(activity).currentBackStackEntry!!.arguments!!.getString("plantList")!!
        assertTrue(plant, plant.contains("Rosa chinensis"))
    }

    @Test
    fun aSearchWithNoMatchShowsTheNoResultView() {
        val (_, search) = openSearch()
        search.binding.searchBarArea.searchInput.setText("zzzz")
        MainScreen.waitUntil("the no-result view") { search.binding.plantSearchNoResult.container.isShown }
        assertEquals("0", search.binding.resultCountTxt.text.toString())
    }

    @Test
    fun typingWithoutAPauseListsTheLastWordsPlants() {
        val (_, search) = openSearch()
        val input = search.binding.searchBarArea.searchInput
        // Every key starts a new query while the one before is still loading or being shown.
        for (word in listOf("rose", "basil", "rose", "basil")) {
            for (end in 1..word.length) {
                input.setText(word.take(end))
                // Idling after each key lets that key's query start before the next key replaces
                // it.
                MainScreen.idle()
            }
        }
        // The word list ends on "basil", so only Basil may be listed. The check also covers the
        // adapter's item count, besides the visible rows and the count label, which catches stale
        // rows left from an earlier query.
        MainScreen.waitUntil("Basil alone") {
            MainScreen.texts(search.binding.plantList) == listOf("Basil", "Ocimum basilicum") &&
                search.binding.resultCountTxt.text.toString() == "1" && search.binding.plantList.adapter!!.itemCount == 1
        }
    }
}
