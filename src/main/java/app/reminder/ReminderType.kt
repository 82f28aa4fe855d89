package app.reminder

/**
 * The kind of a reminder; Reminder stores it by name in reminderTypeName ("WATERING" by default).
 * Constants in the order the add/edit to-do screen lists them.
 */
enum class ReminderType {
    WATERING,
    FERTILIZING,
    PRUNING,
    MY_TASK
}
