package app.plant.reminder

import android.app.Application
import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantSite
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.Sort
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.mongodb.kbson.BsonObjectId

/**
 * The user's plants and sites in the local Realm. Reads and writes run on [dispatcher] (the Realm dispatcher).
 * Objects read here are snapshots: changes go through the update functions, which apply them inside a write.
 */
class LocalRepository(
    val application: Application,
    val dispatcher: CoroutineDispatcher,
    val ioDispatcher: CoroutineDispatcher,
    val realm: Realm
) {
    /** Every stored plant, newest first; emits again after each write. */
    fun myPlants(): Flow<List<MyPlant>> =
        realm.query<MyPlant>("TRUEPREDICATE SORT(addedTimestamp DESCENDING)").asFlow().map { it.list }.flowOn(dispatcher)

    suspend fun getPlant(id: BsonObjectId): MyPlant? = withContext(dispatcher) {
        realm.query<MyPlant>("_id == $0", id).first().find()
    }

    suspend fun addPlant(plant: MyPlant): MyPlant = withContext(dispatcher) {
        realm.write { copyToRealm(plant) }
    }

    /** Applies [update] to the stored plant inside a write; nothing happens when no plant has [id]. */
    suspend fun updatePlant(id: BsonObjectId, update: MyPlant.() -> Unit) = withContext(dispatcher) {
        realm.write { query<MyPlant>("_id == $0", id).first().find()?.update() }
        Unit
    }

    /** Deletes the plant with its reminders, which nothing else holds; the sites that held it just lose it. */
    suspend fun deletePlant(id: BsonObjectId) = withContext(dispatcher) {
        realm.write {
            query<MyPlant>("_id == $0", id).first().find()?.let { plant ->
                plant.reminders.toList().forEach { delete(it) }
                delete(plant)
            }
        }
        Unit
    }

    /** Every site, by when it was added, newest first unless [order] says otherwise. */
    suspend fun getSites(order: Sort = Sort.DESCENDING): List<PlantSite> = withContext(dispatcher) {
        realm.query<PlantSite>().sort("addedTimestamp", order).find()
    }

    suspend fun getSite(id: BsonObjectId): PlantSite? = withContext(dispatcher) {
        realm.query<PlantSite>("_id == $0", id).first().find()
    }

    /** The plants the site holds, by when they were added, newest first unless [order] says otherwise. */
    suspend fun getSitePlants(siteId: BsonObjectId, order: Sort = Sort.DESCENDING): List<MyPlant> =
        withContext(dispatcher) {
            realm.query<MyPlant>("ANY plantSite._id == $0", siteId).sort("addedTimestamp", order).find()
        }

    suspend fun addSite(site: PlantSite): PlantSite = withContext(dispatcher) {
        realm.write { copyToRealm(site) }
    }

    /** Applies [update] to the stored site inside a write; nothing happens when no site has [id]. */
    suspend fun updateSite(id: BsonObjectId, update: PlantSite.() -> Unit) = withContext(dispatcher) {
        realm.write { query<PlantSite>("_id == $0", id).first().find()?.update() }
        Unit
    }

    /** Puts the stored plant into the stored site, once; nothing happens when either is not stored. */
    suspend fun addPlantToSite(plantId: BsonObjectId, siteId: BsonObjectId) = withContext(dispatcher) {
        realm.write {
            val plant = query<MyPlant>("_id == $0", plantId).first().find()
            val site = query<PlantSite>("_id == $0", siteId).first().find()
            if (plant != null && site != null && plant !in site.plants) site.plants.add(plant)
        }
        Unit
    }

    /** Deletes the site; its plants stay. */
    suspend fun deleteSite(id: BsonObjectId) = withContext(dispatcher) {
        realm.write { query<PlantSite>("_id == $0", id).first().find()?.let { delete(it) } }
        Unit
    }
}
