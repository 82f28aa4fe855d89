package app.reminder

/**
 * The unit of a reminder's repeat interval: Reminder stores it by name in frequencyUnitType and reads it back as
 * frequencyUnit; the to-do form lists entries in this order (by displayName) and picks one by its position.
 * Which units exist is an assumption: the code names only WEEK (the form's default, "every 1 week").
 */
enum class RepeatUnit {
    DAY,
    WEEK,
    MONTH,
    YEAR;

    /** The unit as the to-do screens show it, e.g. "Week". */
    fun displayName(): String = name.lowercase().replaceFirstChar(Char::uppercaseChar)

    companion object {
        /** The unit a text names, by displayName or by stored name (either case); null for none. */
        fun parse(text: String?): RepeatUnit? =
            entries.firstOrNull { it.displayName().equals(text, ignoreCase = true) || it.name.equals(text, ignoreCase = true) }
    }
}
