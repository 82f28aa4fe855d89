/*
 * Reflective read and write reference to MyPlant.reminders, working on a receiver passed as Any.
 */
package app.reminder

import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import kotlin.jvm.internal.MutablePropertyReference1Impl
import realmlists.ManagedList

internal object MyPlantRemindersProperty :
    MutablePropertyReference1Impl(
        MyPlant::class.java,
        "reminders",
        "getReminders()Lio/realm/kotlin/types/RealmList;",
    ) {
    const val DEFAULT_INDEX: Int = 0

    /**
     * A receiver that is not a MyPlant, or a value that is not a ManagedList, fails the cast. The
     * list's element type is not checked at runtime.
     */
    override operator fun set(
        receiver: Any?,
        value: Any?,
    ) {
        (receiver as MyPlant).reminders = value as ManagedList<Reminder>
    }

    override operator fun get(receiver: Any?): Any? {
        return (receiver as MyPlant).reminders
    }
}
