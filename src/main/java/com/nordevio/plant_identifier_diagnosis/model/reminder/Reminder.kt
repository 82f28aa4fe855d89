package com.nordevio.plant_identifier_diagnosis.model.reminder

import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.ObjectId
import reminder.FrequencyUnit
import app.reminder.ReminderType

/**
 * Realm model for a plant reminder.
 */
class Reminder : RealmObject {
    @PrimaryKey
    var _id: ObjectId = ObjectId()

    var description: String = ""

    var isActive: Boolean = false

    var startTimestamp: Long = 0

    var isNotificationOn: Boolean = false

    var notificationTimeHour: Int = 0

    var notificationTimeMinute: Int = 0

    var frequency: Int = 0

    var reminderTypeName: String = "WATERING"

    var frequencyUnitType: String? = null

    /**
     * This is a backlink collected from MyPlant.reminders. It is read-only and changes only when a
     * MyPlant's reminders list changes.
     */
    val myPlant: RealmResults<MyPlant> by backlinks(MyPlant::reminders)

    var reminderJobs: RealmList<ReminderJob> = realmListOf()

    /**
     * Null when no unit is stored. A stored name that is not a FrequencyUnit constant makes
     * valueOf throw IllegalArgumentException.
     */
    val frequencyUnit: FrequencyUnit?
        get() = if (frequencyUnitType == null) null else FrequencyUnit.valueOf(frequencyUnitType!!)

    /**
     * valueOf throws IllegalArgumentException if reminderTypeName is not a ReminderType constant,
     * including when it is empty.
     */
    val reminderType: ReminderType
        get() = ReminderType.valueOf(reminderTypeName)
}
