package miriLin

import android.view.View
import com.nordevio.plant_identifier_diagnosis.ui.my_plant_details.MiriLinFragment

/** A tap on a reminder row that has no reminder yet: opens the to-do form to add one of the row's [kind]. */
class MyPlantAddReminderClick(
    private val fragment: MiriLinFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) = openToDoForm(fragment, reminderTypeOf(kind), null)
}
