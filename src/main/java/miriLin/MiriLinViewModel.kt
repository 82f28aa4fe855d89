package miriLin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.plant.reminder.LocalRepository
import app.plant.reminder.ReminderRepository
import app.reminder.ReminderType
import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mongodb.kbson.BsonObjectId

class MiriLinViewModel(
    private val localRepository: LocalRepository,
    val repository: ReminderRepository
): ViewModel() {

    /**
     * Starts with no plant, no reminders and an empty task list.
     */
    private val mutableState = MutableStateFlow(
            MiriLinState(
                myPlant = null,
                wateringReminder = null,
                fertilizingReminder = null,
                pruningReminder = null,
                myTasksReminder = emptyList()
            )
    )
    val state = mutableState.asStateFlow()

    private var loadJob: Job? = null

    /**
     * Loads the plant, then follows its reminders: each change to them (a reminder added, edited, switched or
     * deleted) emits a new state. The first reminder of each kind fills its row; every custom task is kept. A new
     * load replaces the one before.
     */
    fun load(plantId: BsonObjectId) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val plant = localRepository.getPlant(plantId)
            repository.reminders(plantId).collect { reminders ->
                mutableState.value = MiriLinState(
                    myPlant = plant,
                    wateringReminder = reminders.firstOrNull { it.reminderType == ReminderType.WATERING },
                    fertilizingReminder = reminders.firstOrNull { it.reminderType == ReminderType.FERTILIZING },
                    pruningReminder = reminders.firstOrNull { it.reminderType == ReminderType.PRUNING },
                    myTasksReminder = reminders.filter { it.reminderType == ReminderType.MY_TASK }
                )
            }
        }
    }

    fun updateReminder(reminder: Reminder, isActive: Boolean) {
        // Launched in viewModelScope, so the update is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // The write runs on repository.dispatcher with the reminder's id and the
            // requested isActive.
            withContext(repository.dispatcher) {
                repository.setReminderActive(reminder._id, isActive)
            }
        }
    }
}
