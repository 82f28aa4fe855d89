package miriLin

import android.view.View
import com.nordevio.plant_identifier_diagnosis.ui.my_plant_details.MiriLinFragment

/** A tap on a reminder row with a reminder: opens the to-do form to edit the reminder that [state] holds for [kind]. */
class ReminderEditClick(
    private val fragment: MiriLinFragment,
    private val state: MiriLinState,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) = openToDoForm(fragment, reminderTypeOf(kind), state.reminderOf(kind))
}
