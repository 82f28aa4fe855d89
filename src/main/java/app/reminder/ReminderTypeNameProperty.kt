/*
 * Reflective read and write reference to Reminder.reminderTypeName, working on a receiver passed
 * as Any.
 */
package app.reminder

import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ReminderTypeNameProperty :
    MutablePropertyReference1Impl(
        Reminder::class.java,
        "reminderTypeName",
        "getReminderTypeName()Ljava/lang/String;",
    ) {
    /**
     * value must be a non-null String, or the cast fails. Any text is accepted without checking.
     */
    override operator fun set(
        receiver: Any?,
        value: Any?,
    ) {
        (receiver as Reminder).reminderTypeName = value as String
    }

    override operator fun get(receiver: Any?): Any? {
        return (receiver as Reminder).reminderTypeName
    }
}
