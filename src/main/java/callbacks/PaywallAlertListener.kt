package callbacks

import androidx.lifecycle.ViewModel
import app.callbacks.RepeatState
import app.callbacks.SettingsState
import app.callbacks.SettingsState2
import app.plant.reminder.ReminderRepository
import app.reminder.ReminderType
import app.reminderform.ReminderData
import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.mongodb.kbson.BsonObjectId

/**
 * The to-do form's view model (the add/edit to-do screen): what the form shows, and its add, edit and delete,
 * written through ReminderRepository.
 */
class PaywallAlertListener(private val repository: ReminderRepository) : ViewModel() {

    /** The kind of reminder the form adds or shows. */
    var reminderType: ReminderType? = null

    /** The stored reminder being edited; null when the form adds one. */
    var reminder: Reminder? = null

    /** The repeat as the form's switch, amount and unit give it; off until the form sets it. */
    val mutableRepeatState = MutableStateFlow(RepeatState(isOn = false, unit = null, interval = 0))
    val repeatState: StateFlow<RepeatState> = mutableRepeatState.asStateFlow()

    /** Whether the reminder is on; a new reminder is. */
    val mutableToggleState = MutableStateFlow(SettingsState2(isChecked = true))
    val toggleState: StateFlow<SettingsState2> = mutableToggleState.asStateFlow()

    /** The day the reminder starts; a new reminder starts today. */
    val dateState = MutableStateFlow(SettingsState(LocalDate.now()))

    /** Stores a new reminder of [reminderType] for the plant with [plantId], from the form's values. */
    suspend fun addToDo(plantId: BsonObjectId, description: String) {
        val repeat = repeatState.value
        repository.addReminder(plantId, Reminder().apply {
            reminderTypeName = this@PaywallAlertListener.reminderType!!.name
            this.description = description
            isActive = toggleState.value.isChecked
            // A reminder that does not repeat stores no unit.
            frequency = if (repeat.isOn) repeat.interval else 0
            frequencyUnitType = if (repeat.isOn) repeat.unit?.name else null
            startTimestamp = startTimestamp()
        })
    }

    /** Saves the form's description, on/off switch and start date onto [reminder]; its repeat cannot change. */
    suspend fun editToDo(description: String) {
        val stored = reminder!!
        repository.updateReminder(
            stored._id,
            ReminderData(
                type = stored.reminderType,
                description = description,
                active = toggleState.value.isChecked,
                notificationOn = stored.isNotificationOn,
                frequency = stored.frequency,
                frequencyUnit = stored.frequencyUnit,
                notificationTimeHour = stored.notificationTimeHour,
                notificationTimeMinute = stored.notificationTimeMinute,
                startTimestamp = startTimestamp()
            )
        )
    }

    suspend fun deleteToDo() = repository.deleteReminder(reminder!!._id)

    /** The start date's first moment in the device's time zone, in epoch milliseconds (as the form reads it back). */
    private fun startTimestamp(): Long =
        dateState.value.date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
}
