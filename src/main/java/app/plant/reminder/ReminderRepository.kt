package app.plant.reminder

import app.reminderform.ReminderData
import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.mongodb.kbson.BsonObjectId
import org.mongodb.kbson.ObjectId

/**
 * The plants' reminders (to-dos) in the local Realm. Reads and writes run on [dispatcher] (the Realm dispatcher);
 * a reminder belongs to the plant whose reminders list holds it.
 */
class ReminderRepository(
    val dispatcher: CoroutineDispatcher,
    val ioDispatcher: CoroutineDispatcher,
    val realm: Realm
) {
    /** The plant's reminders; emits again after each write. */
    fun reminders(plantId: BsonObjectId): Flow<List<Reminder>> =
        realm.query<Reminder>("ANY myPlant._id == $0", plantId).asFlow().map { it.list }.flowOn(dispatcher)

    /** Stores [reminder] in the plant's reminders; null when no plant has [plantId]. */
    suspend fun addReminder(plantId: BsonObjectId, reminder: Reminder): Reminder? = withContext(dispatcher) {
        realm.write {
            query<MyPlant>("_id == $0", plantId).first().find()?.let { plant ->
                copyToRealm(reminder).also { plant.reminders.add(it) }
            }
        }
    }

    /** Copies the form's values onto the stored reminder; nothing happens when no reminder has [id]. */
    suspend fun updateReminder(id: ObjectId, data: ReminderData) = withContext(dispatcher) {
        realm.write {
            query<Reminder>("_id == $0", id).first().find()?.apply {
                reminderTypeName = data.type.name
                description = data.description
                isActive = data.active
                isNotificationOn = data.notificationOn
                frequency = data.frequency
                // A reminder that does not repeat stores no unit.
                frequencyUnitType = data.frequencyUnit?.name
                notificationTimeHour = data.notificationTimeHour
                notificationTimeMinute = data.notificationTimeMinute
                startTimestamp = data.startTimestamp
            }
        }
        Unit
    }

    /** Switches the stored reminder on or off. */
    suspend fun setReminderActive(id: ObjectId, isActive: Boolean) = withContext(dispatcher) {
        realm.write { query<Reminder>("_id == $0", id).first().find()?.isActive = isActive }
        Unit
    }

    suspend fun deleteReminder(id: ObjectId) = withContext(dispatcher) {
        realm.write { query<Reminder>("_id == $0", id).first().find()?.let { delete(it) } }
        Unit
    }
}
