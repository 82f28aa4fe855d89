/*
 * Opens a category from the explore tab and checks its title, its plants from the server, and the
 * detail reached by tapping one. The title is the category name followed by "plants". The list
 * must hold the named flowers and must not hold Basil, so plants of other categories must not
 * appear.
 */
package com.nordevio.plant_identifier_diagnosis.ui.explore

import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.MainScreen
import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_home.ExploreHomeFragment
import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_plants_by_category.ExplorePlantsByCategoryFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExplorePlantsByCategoryFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = MainScreen.useLocalBackend()
    }

    @After
    fun stopDi() = stopKoin()

    @Test
    fun aCategoryListsItsPlantsAndATapOpensOne() {
        val activity = MainScreen.launch()
        MainScreen.selectTab(activity, R.id.explore_feature)
        val explore = MainScreen.tab(activity) as ExploreHomeFragment
        MainScreen.click(MainScreen.viewWithText(explore.binding.recycler, "Flowers")!!)

        val category = MainScreen.screen(activity) as ExplorePlantsByCategoryFragment
        assertEquals("Flowers plants", category.binding.text.text.toString())
        MainScreen.waitUntil("the category's plants") { "Dandelion" in MainScreen.texts(category.binding.recycler) }
        val plants = MainScreen.texts(category.binding.recycler)
        assertTrue(plants.toString(), plants.containsAll(listOf("China rose", "Dandelion", "Oleander")) && "Basil" !in plants)

        MainScreen.click(MainScreen.viewWithText(category.binding.recycler, "Oleander")!!)
        // The tap's navigation completes later, so the test waits until the current destination is
        // the detail result.
        MainScreen.waitUntil("the detail") { MainScreen.navController(activity).currentDestination?.id == R.id.detail_result }
        // The detail receives its plant as the plantList string argument; the check only requires
        // that string to name Nerium oleander, without parsing it.
        val plant = MainScreen.navController(activity).currentBackStackEntry!!.arguments!!.getString("plantList")!!
        assertTrue(plant, plant.contains("Nerium oleander"))
    }
}
