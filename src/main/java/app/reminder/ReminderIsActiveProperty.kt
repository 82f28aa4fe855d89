/*
 * Reflective read and write reference to Reminder.isActive, working on a receiver passed as Any.
 */
package app.reminder

import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ReminderIsActiveProperty :
    MutablePropertyReference1Impl(Reminder::class.java, "isActive", "isActive()Z") {
    /**
     * value must be a Boolean, which the cast unboxes. A null fails the cast.
     */
    override operator fun set(
        receiver: Any?,
        value: Any?,
    ) {
        (receiver as Reminder).isActive = value as Boolean
    }

    override operator fun get(receiver: Any?): Any? {
        return (receiver as Reminder).isActive
    }
}
