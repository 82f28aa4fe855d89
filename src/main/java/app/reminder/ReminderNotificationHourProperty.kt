/*
 * Reflective read and write reference to Reminder.notificationTimeHour, working on a receiver
 * passed as Any.
 */
package app.reminder

import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ReminderNotificationHourProperty :
    MutablePropertyReference1Impl(Reminder::class.java, "notificationTimeHour", "getNotificationTimeHour()I") {
    /**
     * Accepts any Number and narrows it with toInt. No 0 to 23 range is checked here.
     */
    override operator fun set(
        receiver: Any?,
        value: Any?,
    ) {
        (receiver as Reminder).notificationTimeHour = (value as Number).toInt()
    }

    override operator fun get(receiver: Any?): Any? {
        return (receiver as Reminder).notificationTimeHour
    }
}
