/*
 * Snapshot of one plant's screen: the plant, one reminder per fixed kind, and every custom task,
 * with null meaning none yet.
 */
package miriLin

import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder

data class MiriLinState(
    val myPlant: MyPlant?,
    val wateringReminder: Reminder?,
    val fertilizingReminder: Reminder?,
    val pruningReminder: Reminder?,
    val myTasksReminder: List<Reminder>
)
