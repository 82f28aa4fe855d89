/*
 * Exercises LocalRepository on a fresh Realm for each test instance. Plants and sites are added,
 * read back in timestamp order, renamed through update lambdas and deleted. Tests write through
 * the repository and read through its flow and getters, or straight from the realm for reminders.
 * The deletion tests set which links go with a removed object: deleting a plant takes its
 * reminders and its place in a site, while deleting a site leaves its plants stored.
 */
package app.plant.reminder

import android.app.Application
import app.plant.reminder.LocalDatabase.plant
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantSite
import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.Sort
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The user's plants and sites stored, listed, changed and deleted through LocalRepository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalRepositoryTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own database file
     * and no rows leak between tests.
     */
    private val realm = LocalDatabase.open()
    private val repository =
        LocalRepository(RuntimeEnvironment.getApplication(), LocalDatabase.realmDispatcher(), Dispatchers.IO, realm)

    @Test
    fun myPlantsListsStoredPlantsNewestFirstAndFollowsChanges() = runBlocking {
        // The plants are added out of timestamp order (100, 300, 200), so the assertion shows
        // sorting by timestamp, not insertion: Monstera 300, Cactus 200, Fern 100.
        repository.addPlant(plant("Fern", 100))
        val monstera = repository.addPlant(plant("Monstera", 300))
        repository.addPlant(plant("Cactus", 200))
        // `first()` takes only the flow's current list. Later checks call `myPlants()` again to
        // see the changes.
        assertEquals(listOf("Monstera", "Cactus", "Fern"), repository.myPlants().first().map { it.plantName })

        // The lambda runs on the stored plant found by `_id`, so the new name is what `getPlant`
        // returns afterwards.
        repository.updatePlant(monstera._id) { plantName = "Swiss cheese plant" }
        assertEquals("Swiss cheese plant", repository.getPlant(monstera._id)!!.plantName)

        repository.deletePlant(monstera._id)
        assertNull(repository.getPlant(monstera._id))
        assertEquals(listOf("Cactus", "Fern"), repository.myPlants().first().map { it.plantName })
    }

    @Test
    fun siteListsThePlantsItHoldsInTheOrderAsked() = runBlocking {
        val fern = repository.addPlant(plant("Fern", 100))
        val cactus = repository.addPlant(plant("Cactus", 200))
        repository.addPlant(plant("Basil", 300))
        val balcony = repository.addSite(PlantSite().apply { siteName = "Balcony"; addedTimestamp = 10 })
        repository.addSite(PlantSite().apply { siteName = "Kitchen"; addedTimestamp = 20 })
        repository.addPlantToSite(fern._id, balcony._id)
        repository.addPlantToSite(cactus._id, balcony._id)
        // The cactus is linked to the balcony a second time, yet the lists below hold it once, so
        // a repeated link adds no duplicate.
        repository.addPlantToSite(cactus._id, balcony._id)

        // With no sort argument, a site's plants come newest first (Cactus 200, then Fern 100).
        // Basil is in no site and does not appear.
        assertEquals(listOf("Cactus", "Fern"), repository.getSitePlants(balcony._id).map { it.plantName })
        assertEquals(listOf("Fern", "Cactus"), repository.getSitePlants(balcony._id, Sort.ASCENDING).map { it.plantName })
        // Sites follow the same rule by their own addedTimestamp: Kitchen 20 before Balcony 10,
        // reversed by Sort.ASCENDING.
        assertEquals(listOf("Kitchen", "Balcony"), repository.getSites().map { it.siteName })
        assertEquals(listOf("Balcony", "Kitchen"), repository.getSites(Sort.ASCENDING).map { it.siteName })
    }

    @Test
    fun siteRenamedAndDeletedLeavesItsPlantsStored() = runBlocking {
        val fern = repository.addPlant(plant("Fern", 100))
        val balcony = repository.addSite(PlantSite().apply { siteName = "Balcony" })
        repository.addPlantToSite(fern._id, balcony._id)

        repository.updateSite(balcony._id) { siteName = "Terrace" }
        assertEquals("Terrace", repository.getSite(balcony._id)!!.siteName)

        repository.deleteSite(balcony._id)
        assertNull(repository.getSite(balcony._id))
        // The fern outlives the site it was in.
        assertEquals(listOf("Fern"), repository.myPlants().first().map { it.plantName })
    }

    @Test
    fun deletingAPlantDeletesItsRemindersAndTakesItOutOfItsSite() = runBlocking {
        val fern = repository.addPlant(plant("Fern", 100))
        val balcony = repository.addSite(PlantSite().apply { siteName = "Balcony" })
        repository.addPlantToSite(fern._id, balcony._id)
        // This ReminderRepository shares the plant repository's dispatcher and realm, so the
        // reminder attaches to the stored fern.
        ReminderRepository(repository.dispatcher, Dispatchers.IO, realm).addReminder(fern._id, Reminder())

        repository.deletePlant(fern._id)

        // This counts every Reminder in the realm, not only the fern's, so nothing may remain
        // after the plant is deleted.
        assertEquals(0, realm.query<Reminder>().count().find())
        // The site itself survives; only the deleted plant's link is gone from its plants.
        assertEquals(emptyList<String>(), repository.getSite(balcony._id)!!.plants.map { it.plantName })
    }
}
