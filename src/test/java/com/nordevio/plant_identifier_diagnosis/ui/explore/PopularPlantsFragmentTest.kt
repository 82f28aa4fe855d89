/*
 * Checks the Explore tab's "show more" path end to end under Robolectric. The test launches the
 * main activity, switches to the Explore tab and taps the home fragment's text to reach
 * PopularPlantsFragment. It waits for the list from the local backend, then taps a plant and
 * confirms that navigation reaches the detail destination with that plant. Koin is stopped after
 * each test so the next launch can start its own container.
 */
package com.nordevio.plant_identifier_diagnosis.ui.explore

import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.MainScreen
import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_home.ExploreHomeFragment
import com.nordevio.plant_identifier_diagnosis.ui.explore.popular_plants.PopularPlantsFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PopularPlantsFragmentTest {
    companion object {
        /**
         * Runs once per class, before any test launches an activity, so every launch uses the
         * backend that MainScreen.useLocalBackend sets up.
         */
        @BeforeClass
        @JvmStatic
        fun backend() = MainScreen.useLocalBackend()
    }

    @After
    fun stopDi() = stopKoin()

    @Test
    fun showMoreListsThePopularPlantsAndATapOpensOne() {
        val activity = MainScreen.launch()
        MainScreen.selectTab(activity, R.id.explore_feature)
        MainScreen.click((MainScreen.tab(activity) as ExploreHomeFragment).binding.text)

        val popular = MainScreen.screen(activity) as PopularPlantsFragment
        // The list fills from a network answer on another thread, so the test polls until it is
        // both shown and holds "Basil" rather than asserting right after the click.
        MainScreen.waitUntil("the popular plants") { popular.binding.contentList.isShown && "Basil" in MainScreen.texts(popular.binding.contentList) }
        assertFalse(popular.binding.loadingView.isShown)
        assertTrue(MainScreen.texts(popular.binding.contentList).containsAll(listOf("China rose", "Tomato", "Fiddle-leaf fig")))

        MainScreen.click(MainScreen.viewWithText(popular.binding.contentList, "Basil")!!)
        MainScreen.waitUntil("the detail") { MainScreen.navController(activity).currentDestination?.id == R.id.detail_result }
        // The detail screen receives the tapped plant as the "plantList" string argument; only the
        // scientific name is checked, not the whole format.
        val plant = MainScreen.navController(activity).currentBackStackEntry!!.arguments!!.getString("plantList")!!
        assertTrue(plant, plant.contains("Ocimum basilicum"))
    }
}
