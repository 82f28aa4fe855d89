/*
 * Builds the rating bar straight on the Robolectric application, with no attribute set, and taps
 * one star. The tap must both report and store the rating, and it must light that star and every
 * star before it.
 */
package com.nordevio.plant_identifier_diagnosis.ui.more

import android.app.Application
import android.view.ViewGroup
import org.robolectric.RuntimeEnvironment
import com.bg.common.rate.ApplicationRatingBar
import com.nordevio.plant.identifier.diagnosis.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingBarTest {
    @Test
    fun tappingTheFourthStarRatesFour() {
        val bar = ApplicationRatingBar(RuntimeEnvironment.getApplication(), null)
        var rated = 0
        bar.onRateListener = { rated = it }
        val stars = bar.findViewById<ViewGroup>(R.id.llCustomRating)
        // Child index 3 is the fourth star, so the expected rating is 4 (index plus one), and
        // stars 0 to 3 end up selected.
        stars.getChildAt(3).performClick()
        assertEquals(4, rated)
        assertEquals(4f, bar.rating)
        assertEquals(listOf(true, true, true, true, false), (0 until 5).map { stars.getChildAt(it).isSelected })
    }
}
