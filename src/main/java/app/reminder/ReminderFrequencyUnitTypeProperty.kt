/*
 * Reflective read and write reference to Reminder.frequencyUnitType, working on a receiver passed
 * as Any.
 */
package app.reminder

import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ReminderFrequencyUnitTypeProperty :
    MutablePropertyReference1Impl(
        Reminder::class.java,
        "frequencyUnitType",
        "getFrequencyUnitType()Ljava/lang/String;",
    ) {
    /**
     * value must be a non-null String, or the cast fails. No check is made of which unit text is
     * stored.
     */
    override operator fun set(
        receiver: Any?,
        value: Any?,
    ) {
        (receiver as Reminder).frequencyUnitType = value as String
    }

    override operator fun get(receiver: Any?): Any? {
        return (receiver as Reminder).frequencyUnitType
    }
}
