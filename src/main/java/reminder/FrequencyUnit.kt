package reminder

/**
 * The unit of a reminder's repeat interval; Reminder stores it by name in frequencyUnitType.
 * Provisional: the constants are an assumption (the to-do form defaults to "every 1 week").
 */
enum class FrequencyUnit {
    DAY,
    WEEK,
    MONTH,
    YEAR;

    /** The unit as the to-do screens show it, e.g. "Week". */
    fun displayName(): String = name.lowercase().replaceFirstChar(Char::uppercaseChar)
}
