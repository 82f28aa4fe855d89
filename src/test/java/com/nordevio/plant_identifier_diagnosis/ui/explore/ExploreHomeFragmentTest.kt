/*
 * Opens the explore tab against the local backend and checks two things: the server's suggested
 * plants replace the loading placeholder, and the category list shows. The suggestions come from
 * the network, so the test waits for their list to show before checking that the loading view is
 * hidden.
 */
package com.nordevio.plant_identifier_diagnosis.ui.explore

import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.MainScreen
import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_home.ExploreHomeFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExploreHomeFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = MainScreen.useLocalBackend()
    }

    @After
    fun stopDi() = stopKoin()

    @Test
    fun theExploreTabShowsTheCategoriesAndTheServersSuggestions() {
        val activity = MainScreen.launch()
        MainScreen.selectTab(activity, R.id.explore_feature)
        val explore = MainScreen.tab(activity) as ExploreHomeFragment

        MainScreen.waitUntil("the suggestions") { explore.binding.listB.isShown }
        assertFalse(explore.binding.popularPlantLoading.root.isShown)
        val suggestions = MainScreen.texts(explore.binding.listB)
        // The suggestion texts serve as the failure message, so a miss shows what was actually
        // listed.
        assertTrue(suggestions.toString(), suggestions.contains("Basil") && suggestions.contains("Swiss cheese plant"))
        assertTrue(MainScreen.texts(explore.binding.recycler).containsAll(listOf("Flowers", "Herbs")))
    }
}
