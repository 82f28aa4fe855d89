/*
 * Drives the My Plants screens under Robolectric against the local backend, which is set up once
 * for the class. One test opens the tab from the main screen and marks the shared Qonversion
 * instance, cast to StandInQonversion, as paid. It then reruns the entitlement check so that the
 * tab hides its purchase button. The other test shows the site manager on its own and seeds a site
 * with three plants. It follows a tap into the site detail and checks the plant order before and
 * after sorting. Koin is stopped after each test so that the next test starts a fresh graph.
 */
package com.nordevio.plant_identifier_diagnosis.ui.my_plant

import androidx.core.view.isVisible
import app.core2.EntitlementCallback
import app.plant.reminder.LocalRepository
import app.plants.ScreenHost
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantSite
import com.nordevio.plant_identifier_diagnosis.ui.my_plant.site.detail.SiteDetailFragment
import com.nordevio.plant_identifier_diagnosis.ui.MainScreen
import com.nordevio.plant_identifier_diagnosis.ui.my_plant.site.manage.ManageSitesFragment
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.StandInQonversion
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import sitedetail.SiteDetailAdapter

/** The My Plants tab, opened from the main screen, and the site screens (which have no route: shown on their own). */
@RunWith(RobolectricTestRunner::class)
class MyPlantFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = MainScreen.useLocalBackend()
    }

    @After
    fun stopDi() = stopKoin()

    @Test
    fun myPlantsTabShowsItsIapButtonUntilTheUserIsPremium() {
        val activity = MainScreen.launch()
        MainScreen.click(activity.findViewById(R.id.my_plant_feature))
        val screen = MainScreen.tab(activity) as MyPlantFragment
        assertTrue(screen.binding.iapBtn.isVisible)

        // A paying user, as the entitlement check finds them.
        val store = Qonversion.shared as StandInQonversion
        // The paid flag lives on a shared object, so the finally block resets it even when an
        // assertion fails, and later tests see an unpaid user.
        try {
            store.paid = true
            Qonversion.shared.checkEntitlements(EntitlementCallback(GlobalContext.get().get(), {}, {}))
            ScreenHost.idle()
            assertFalse(screen.binding.iapBtn.isVisible)
        } finally {
            store.paid = false
        }
    }

    @Test
    fun aSiteListsItsPlantsAndSortReordersThem() {
        val sites = ScreenHost.show(ManageSitesFragment())
        val repository: LocalRepository = GlobalContext.get().get()
        runBlocking {
            // The nanosecond suffix keeps this site's name apart from any site already stored; the
            // assertion later only checks the "Balcony" prefix.
            val site = repository.addSite(PlantSite().apply { siteName = "Balcony ${System.nanoTime()}"; addedTimestamp = System.currentTimeMillis() })
            // Timestamps 1, 3 and 2 give newest-first Basil, Cactus, Aloe and oldest-first Aloe,
            // Cactus, Basil, the two orders the detail is expected to show.
            for ((name, added) in listOf("Aloe" to 1L, "Basil" to 3L, "Cactus" to 2L)) {
                val plant = repository.addPlant(MyPlant().apply { plantName = name; addedTimestamp = added })
                repository.addPlantToSite(plant._id, site._id)
            }
        }
        // Sort reloads the list; the new site is the newest, so it comes first.
        sites.binding.imageManageSitesSort.performClick()
        ScreenHost.waitUntil { sites.binding.collectionManageSites.adapter!!.itemCount > 0 }
        ScreenHost.idle()
        sites.binding.collectionManageSites.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ScreenHost.idle()

        val detail = ScreenHost.current(sites) as SiteDetailFragment
        val names = { (detail.binding.collectionSiteDetail.adapter as SiteDetailAdapter).items.map { it.plantName } }
        ScreenHost.waitUntil { names() == listOf("Basil", "Cactus", "Aloe") }
        assertTrue(detail.binding.textSiteDetailSiteName.text.startsWith("Balcony"))
        assertEquals("3 plants", detail.binding.textSiteDetailCount.text.toString())

        detail.binding.imageSiteDetailSort.performClick()
        ScreenHost.waitUntil { names() == listOf("Aloe", "Cactus", "Basil") }
    }
}
