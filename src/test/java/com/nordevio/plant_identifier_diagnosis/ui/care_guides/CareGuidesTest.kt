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
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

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
}
