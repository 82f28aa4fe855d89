package com.nordevio.plant_identifier_diagnosis.model.reminder

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.types.EmbeddedRealmObject

/**
 * Embedded model with no primary key.
 */
class ReminderJob : EmbeddedRealmObject {
    var dueDate: Long = 0
    /**
     * "CREATED" is only the starting value of an instance built in code.
     */
    var reminderStatusType: String = "CREATED"
    /**
     * Read-only back-reference to the Reminder whose reminderJobs list holds this job.
     */
    val reminder: Reminder by backlinks(Reminder::reminderJobs)
}
