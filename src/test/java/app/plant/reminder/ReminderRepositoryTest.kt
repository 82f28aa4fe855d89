/*
 * Exercises ReminderRepository on plants stored through LocalRepository, with both repositories on
 * one fresh Realm and one Realm dispatcher. One test takes a reminder through being added, read
 * through the `reminders` flow, edited from a ReminderData, switched off and deleted. It also
 * checks that another plant's reminder is untouched. The other test shows that a plant that was
 * never stored gets no reminder.
 */
package app.plant.reminder

import android.app.Application
import app.plant.reminder.LocalDatabase.plant
import app.reminder.ReminderType
import app.reminder.RepeatUnit
import app.reminderform.ReminderData
import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import io.realm.kotlin.ext.query
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A plant's reminder added, edited, switched off and deleted through ReminderRepository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReminderRepositoryTest {
    private val realm = LocalDatabase.open()
    private val dispatcher = LocalDatabase.realmDispatcher()
    /**
     * Both repositories share this dispatcher and realm, so reminders can attach to plants that
     * LocalRepository wrote.
     */
    private val plants = LocalRepository(RuntimeEnvironment.getApplication(), dispatcher, Dispatchers.IO, realm)
    private val repository = ReminderRepository(dispatcher, Dispatchers.IO, realm)

    /**
     * The type and unit are stored as enum names; the test reads them back as ReminderType and
     * RepeatUnit values through properties such as `frequencyUnit`.
     */
    private fun watering() = Reminder().apply {
        reminderTypeName = ReminderType.WATERING.name
        isActive = true
        frequency = 1
        frequencyUnitType = RepeatUnit.WEEK.name
        startTimestamp = 1_000
    }

    @Test
    fun reminderAddedEditedSwitchedOffAndDeleted() = runBlocking {
        val fern = plants.addPlant(plant("Fern", 100))
        val basil = plants.addPlant(plant("Basil", 200))
        // `addReminder` returns the stored reminder, or null when the plant is not found, as the
        // second test shows.
        val reminder = repository.addReminder(fern._id, watering())!!
        repository.addReminder(basil._id, watering())
        assertEquals(listOf(reminder._id), repository.reminders(fern._id).first().map { it._id })
        assertEquals(RepeatUnit.WEEK, reminder.frequencyUnit)

        repository.updateReminder(
            reminder._id,
            ReminderData(ReminderType.MY_TASK, "Turn the pot", true, true, 3, RepeatUnit.DAY, 9, 30, 2_000)
        )
        val edited = repository.reminders(fern._id).first().single()
        assertEquals(ReminderType.MY_TASK, edited.reminderType)
        assertEquals("Turn the pot", edited.description)
        assertEquals(3, edited.frequency)
        assertEquals(RepeatUnit.DAY, edited.frequencyUnit)
        assertEquals(9 to 30, edited.notificationTimeHour to edited.notificationTimeMinute)
        assertEquals(2_000L, edited.startTimestamp)

        repository.setReminderActive(reminder._id, false)
        assertFalse(repository.reminders(fern._id).first().single().isActive)

        repository.deleteReminder(reminder._id)
        assertEquals(emptyList<Reminder>(), repository.reminders(fern._id).first())
        // Deleting the reminder also removes it from the plant's own `reminders` list, not only
        // from the query.
        assertEquals(emptyList<Reminder>(), plants.getPlant(fern._id)!!.reminders)
        // Basil's reminder, added alongside the fern's, is still there.
        assertEquals(1, repository.reminders(basil._id).first().size)
    }

    @Test
    fun reminderForAPlantNotStoredIsNotStored() = runBlocking {
        val unsaved = plant("Fern", 100)

        // The plant was built but never added, so `addReminder` returns null and the realm stays
        // without reminders.
        assertNull(repository.addReminder(unsaved._id, watering()))
        assertTrue(realm.query<Reminder>().find().isEmpty())
    }
}
