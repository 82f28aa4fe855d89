/*
 * Supplies the Realm pieces the repository tests share. `open()` creates an empty database from
 * the app's model classes, `realmDispatcher` gives Realm work its own thread, and `plant` builds
 * an unstored MyPlant to hand to `addPlant`. A test opens one realm and one dispatcher and passes
 * both to every repository it builds, so they all see the same data.
 */
package app.plant.reminder

import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantHeightData
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantNoteData
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantPotSizeData
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantSite
import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import com.nordevio.plant_identifier_diagnosis.model.reminder.ReminderJob
import com.nordevio.plant_identifier_diagnosis.model.search_plant_history.SearchPlantHistory
import com.nordevio.plant_identifier_diagnosis.model.snap_diagnosis.SnapDiagnosis
import com.nordevio.plant_identifier_diagnosis.model.snap_plant.SnapPlant
import com.nordevio.plant_identifier_diagnosis.model.weather.CityData
import com.nordevio.plant_identifier_diagnosis.model.weather.WeatherData
import com.nordevio.plant_identifier_diagnosis.model.weather.WeatherSettingsData
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher

/** A fresh Realm with the app's schema (as the Koin definition opens it) and a single-thread Realm dispatcher. */
object LocalDatabase {
    /**
     * Each call opens a new file named from a random UUID, so every caller starts with an empty
     * database. The class set must include every model the repositories write, link or query.
     */
    fun open(): Realm = Realm.open(
        RealmConfiguration.Builder(
            setOf(
                MyPlant::class, PlantHeightData::class, PlantPotSizeData::class, PlantNoteData::class, PlantSite::class,
                Reminder::class, ReminderJob::class, SearchPlantHistory::class, SnapDiagnosis::class, SnapPlant::class,
                WeatherData::class, WeatherSettingsData::class, CityData::class
            )
        ).name("test-${UUID.randomUUID()}.realm").build()
    )

    /**
     * Returns a dispatcher over one new thread for each call. Tests that use two repositories pass
     * both the same one, with the same realm.
     */
    fun realmDispatcher() = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Builds an unmanaged MyPlant with only a name and an addedTimestamp. LocalRepositoryTest
     * expects lists ordered newest first by that timestamp, so timestamps 100, 300 and 200 list as
     * 300, 200, 100.
     */
    fun plant(name: String, addedTimestamp: Long) = MyPlant().apply {
        plantName = name
        this.addedTimestamp = addedTimestamp
    }
}
