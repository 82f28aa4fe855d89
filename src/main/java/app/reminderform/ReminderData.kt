package app.reminderform

import app.reminder.ReminderType
import app.reminder.RepeatUnit

/**
 * The values the to-do form saves onto a stored reminder (ReminderRepository.updateReminder); a null
 * frequencyUnit means the reminder does not repeat.
 */
data class ReminderData(
    val type: ReminderType,
    val description: String,
    val active: Boolean,
    val notificationOn: Boolean,
    val frequency: Int,
    val frequencyUnit: RepeatUnit?,
    val notificationTimeHour: Int,
    val notificationTimeMinute: Int,
    val startTimestamp: Long
)
