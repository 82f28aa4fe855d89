/*
 * A mutable property reference for Reminder.reminderJobs: get and set cast the receiver to
 * Reminder, and set casts the value to RealmList<ReminderJob>. The shared instance carries the
 * owner class, the property name and the JVM getter signature that kotlin.jvm.internal uses to
 * identify the property.
 */
package app.reminder

import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import com.nordevio.plant_identifier_diagnosis.model.reminder.ReminderJob
import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

class ReminderJobsPropertyReference(owner: Class<*>, name: String, signature: String) : MutablePropertyReference1Impl(
    owner,
    name,
    signature,
    0
) {
    /**
     * A receiver that is not a Reminder throws ClassCastException; the list's element type is
     * erased at runtime and so goes unchecked.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Reminder).reminderJobs = value as RealmList<ReminderJob>
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as Reminder).reminderJobs
    }

    companion object {
        @JvmField
        val instance: ReminderJobsPropertyReference = ReminderJobsPropertyReference(
            Reminder::class.java,
            "reminderJobs",
            "getReminderJobs()Lio/realm/kotlin/types/RealmList;"
        )
    }
}
