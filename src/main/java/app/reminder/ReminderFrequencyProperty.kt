/*
 * Reflective read and write reference to Reminder.frequency, with the value held as an Int.
 */
package app.reminder

import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ReminderFrequencyProperty :
    MutablePropertyReference1Impl(Reminder::class.java, "frequency", "getFrequency()I") {
    /**
     * Accepts any Number and narrows it with toInt, so 5L gives 5 and 2.9 gives 2.
     */
    override operator fun set(
        receiver: Any?,
        value: Any?,
    ) {
        (receiver as Reminder).frequency = (value as Number).toInt()
    }

    override operator fun get(receiver: Any?): Any? {
        return (receiver as Reminder).frequency
    }
}
