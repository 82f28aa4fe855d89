/*
 * Goes from the home tab's diseases shortcut to the disease list, searches it and opens a
 * disease's detail, against the shared local backend. Then it leaves the detail for the camera and
 * comes back, checking that remaking the detail's view does not add its solution rows a second
 * time.
 */
package com.nordevio.plant_identifier_diagnosis.ui.common_diseases

import com.nordevio.plant_identifier_diagnosis.ui.MainScreen
import com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_detail.TelteToFragment
import com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_list.RendaRioFragment
import com.nordevio.plant_identifier_diagnosis.ui.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonDiseasesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = MainScreen.useLocalBackend()
    }

    @After
    fun stopDi() = stopKoin()

    @Test
    fun theDiseaseListSearchesAndOpensADiseasesDetail() {
        val activity = MainScreen.launch()
        MainScreen.click((MainScreen.tab(activity) as HomeFragment).binding.diseasesButton)
        val list = MainScreen.screen(activity) as RendaRioFragment
        MainScreen.waitUntil("the diseases") { "Rust" in MainScreen.texts(list.binding.defaultDiseaseList) }
        assertTrue(MainScreen.texts(list.binding.defaultDiseaseList).containsAll(listOf("Powdery mildew", "Black spot", "Root rot", "Rust")))

        list.binding.searchBar.searchInput.setText("rust")
        // Both conditions are awaited: the result area shown and a count of 1 for rust, so the
        // click below finds the filtered row rather than a default one.
        MainScreen.waitUntil("the results") { list.binding.resultArea.isShown && list.binding.resultCountTxt.text.toString() == "1" }
        MainScreen.click(MainScreen.viewWithText(list.binding.diseasesList, "Rust")!!)

        val detail = MainScreen.screen(activity) as TelteToFragment
        assertEquals("Rust", detail.binding.diseaseName.text.toString())
        assertTrue(detail.binding.diseaseInfo.diseaseDescArea.readMoreText.text.isNotEmpty())
        // The solution count is noted now and compared after the view is made again; a doubled
        // count would mean new rows were added on top of the old ones.
        val solutions = detail.binding.diseaseInfo.diseaseSolution.root.childCount
        assertTrue(solutions > 0)

        // To the camera and back: the detail's view is made again, with each solution once.
        MainScreen.click(detail.binding.checkMyPlantBtn)
        MainScreen.navController(activity).popBackStack()
        MainScreen.idle()
        assertEquals(solutions, detail.binding.diseaseInfo.diseaseSolution.root.childCount)
    }
}
