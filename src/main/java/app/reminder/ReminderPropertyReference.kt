/*
 * A read-only property reference for ReminderJob.reminder that reads through the job's
 * reminderDelegate, using the first entry of ReminderJob.reminderProperties as the property
 * metadata.
 */
package app.reminder

import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import com.nordevio.plant_identifier_diagnosis.model.reminder.ReminderJob
import kotlin.jvm.internal.PropertyReference1Impl

class ReminderPropertyReference(owner: Class<*>, name: String, signature: String) : PropertyReference1Impl(
    owner,
    name,
    signature,
    0
) {
    override fun get(receiver: Any?): Any? {
        // The receiver must be a ReminderJob, and a null from the delegate makes the cast to
        // non-null Reminder throw.
        return (receiver as ReminderJob).reminderDelegate.getValue(receiver, ReminderJob.reminderProperties[0]) as Reminder
    }

    companion object {
        @JvmField
        val instance: ReminderPropertyReference = ReminderPropertyReference(
            ReminderJob::class.java,
            "reminder",
            "getReminder()Lcom/nordevio/plant_identifier_diagnosis/model/reminder/Reminder;"
        )
    }
}
