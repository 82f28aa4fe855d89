/*
 * Reflective read and write reference to Reminder.startTimestamp, working on a receiver passed as
 * Any.
 */
package app.reminder

import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ReminderStartTimestampProperty :
    MutablePropertyReference1Impl(Reminder::class.java, "startTimestamp", "getStartTimestamp()J") {
    /**
     * Accepts any Number and converts it with toLong, e.g. an Int 1000 gives 1000L.
     */
    override operator fun set(
        receiver: Any?,
        value: Any?,
    ) {
        (receiver as Reminder).startTimestamp = (value as Number).toLong()
    }

    override operator fun get(receiver: Any?): Any? {
        return (receiver as Reminder).startTimestamp
    }
}
