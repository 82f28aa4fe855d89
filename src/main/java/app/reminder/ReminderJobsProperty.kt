/*
 * Reflective read and write reference to Reminder.reminderJobs. Its getter signature reports a
 * RealmList return type.
 */
package app.reminder

import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import com.nordevio.plant_identifier_diagnosis.model.reminder.ReminderJob
import kotlin.jvm.internal.MutablePropertyReference1Impl
import realmlists.ManagedList

internal object ReminderJobsProperty :
    MutablePropertyReference1Impl(
        Reminder::class.java,
        "reminderJobs",
        "getReminderJobs()Lio/realm/kotlin/types/RealmList;",
    ) {
    /**
     * A value that is not a ManagedList fails the cast. Its element type is not checked at
     * runtime, so wrong elements surface only when they are read.
     */
    override operator fun set(
        receiver: Any?,
        value: Any?,
    ) {
        (receiver as Reminder).reminderJobs = value as ManagedList<ReminderJob>
    }

    override operator fun get(receiver: Any?): Any? {
        return (receiver as Reminder).reminderJobs
    }
}
