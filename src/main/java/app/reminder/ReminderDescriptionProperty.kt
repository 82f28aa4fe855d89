/*
 * Reflective read and write reference to Reminder.description, working on a receiver passed as
 * Any.
 */
package app.reminder

import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ReminderDescriptionProperty :
    MutablePropertyReference1Impl(
        Reminder::class.java,
        "description",
        "getDescription()Ljava/lang/String;",
    ) {
    /**
     * value must be a non-null String, or the cast fails.
     */
    override operator fun set(
        receiver: Any?,
        value: Any?,
    ) {
        (receiver as Reminder).description = value as String
    }

    override operator fun get(receiver: Any?): Any? {
        return (receiver as Reminder).description
    }
}
