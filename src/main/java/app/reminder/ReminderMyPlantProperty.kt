/*
 * Read-only reflective reference to Reminder.myPlant. Each read is resolved through the reminder's
 * delegate rather than a stored field.
 */
package app.reminder

import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import kotlin.jvm.internal.PropertyReference1Impl

internal object ReminderMyPlantProperty :
    PropertyReference1Impl(
        Reminder::class.java,
        "myPlant",
        "getMyPlant()Lio/realm/kotlin/query/RealmResults;"
    ) {
    override operator fun get(receiver: Any?): Any? {
        val reminder =
            receiver as Reminder?
        val delegatedProperties = Reminder.`$delegatedProperties`
        // The receiver cast allows null, so a null receiver throws at reminder!!. The delegate is
        // passed entry 0 of $delegatedProperties as its property.
        return reminder!!.myPlantDelegate.resolve(
            reminder,
            delegatedProperties[0],
        )
    }
}
