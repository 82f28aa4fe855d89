package miriLin

import android.widget.CompoundButton
import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import com.nordevio.plant_identifier_diagnosis.ui.my_plant_details.MiriLinFragment

/** A reminder row's switch: saves the reminder's active flag as the switch is turned on or off. */
class ReminderCheckedChange(
    private val fragment: MiriLinFragment,
    private val reminder: Reminder,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    /** The switch of the row of [kind], whose reminder [state] holds (the row shows its switch only then). */
    constructor(fragment: MiriLinFragment, state: MiriLinState, kind: Int) : this(fragment, state.reminderOf(kind)!!, kind)

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) =
        fragment.taskViewModel.updateReminder(reminder, isChecked)
}
