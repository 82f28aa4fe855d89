package miriLin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.plant.reminder.LocalRepository
import app.plant.reminder.ReminderLoadCoroutine
import app.plant.reminder.ReminderRepository
import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import dr.c1_2
import dr.x0_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MiriLinViewModel(
    localRepository: LocalRepository,
    val repository: ReminderRepository
): ViewModel() {

    /**
     * Starts with no plant, no reminders and an empty task list.
     */
    val state = x0_2(
        c1_2.c(
            MiriLinState(
                myPlant = null,
                wateringReminder = null,
                fertilizingReminder = null,
                pruningReminder = null,
                myTasksReminder = emptyList()
            )
        )
    )

    fun updateReminder(reminder: Reminder, isActive: Boolean) {
        // Launched in viewModelScope, so the update is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // ReminderLoadCoroutine runs on repository.dispatcher with the reminder's id and the
            // requested isActive.
            withContext(
                repository.dispatcher,
                ReminderLoadCoroutine(
                    repository = repository,
                    id = reminder.id,
                    isActive = isActive
                )
            )
        }
    }
}
