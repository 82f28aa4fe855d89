/*
 * Reflective read and write reference to Reminder.notificationTimeMinute, working on a receiver
 * passed as Any.
 */
package app.reminder

import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ReminderNotificationMinuteProperty :
    MutablePropertyReference1Impl(Reminder::class.java, "notificationTimeMinute", "getNotificationTimeMinute()I") {
    /**
     * Accepts any Number and narrows it with toInt, e.g. 30L gives 30. No 0 to 59 range is checked
     * here.
     */
    override operator fun set(
        receiver: Any?,
        value: Any?,
    ) {
        (receiver as Reminder).notificationTimeMinute = (value as Number).toInt()
    }

    override operator fun get(receiver: Any?): Any? {
        return (receiver as Reminder).notificationTimeMinute
    }
}
