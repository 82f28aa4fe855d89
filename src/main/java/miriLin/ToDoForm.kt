package miriLin

import androidx.core.os.bundleOf
import app.plants.PLANT_ID
import app.plants.openScreen
import app.reminder.ReminderType
import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import com.nordevio.plant_identifier_diagnosis.ui.my_plant_details.MiriLinFragment
import com.nordevio.plant_identifier_diagnosis.ui.to_do.add_edit.AddEditToDoFragment

/**
 * The reminder kind numbers of the plant details rows: 0 watering, 1 pruning, 2 fertilizing, 3 custom task. They
 * are not ReminderType's order (which lists fertilizing before pruning), so they are mapped here by name.
 */
fun reminderTypeOf(kind: Int): ReminderType = when (kind) {
    0 -> ReminderType.WATERING
    1 -> ReminderType.PRUNING
    2 -> ReminderType.FERTILIZING
    else -> ReminderType.MY_TASK
}

/** The reminder that the row of [kind] shows; for custom tasks, the first. */
fun MiriLinState.reminderOf(kind: Int): Reminder? = when (reminderTypeOf(kind)) {
    ReminderType.WATERING -> wateringReminder
    ReminderType.PRUNING -> pruningReminder
    ReminderType.FERTILIZING -> fertilizingReminder
    ReminderType.MY_TASK -> myTasksReminder.firstOrNull()
}

/**
 * Opens the to-do form for the details screen's plant: the form reads the kind and the reminder (null to add one)
 * from the shared IdentifyController, and the plant from its arguments.
 */
fun openToDoForm(fragment: MiriLinFragment, type: ReminderType, reminder: Reminder?) {
    fragment.viewModel.userProfile = type
    fragment.viewModel.reminder = reminder
    val form = AddEditToDoFragment().apply {
        arguments = bundleOf(PLANT_ID to fragment.requireArguments().getString(PLANT_ID))
    }
    openScreen(fragment, form)
}
