package app.callbacks

import app.reminder.RepeatUnit
import java.time.LocalDate

/** The to-do form's repeat: whether the reminder repeats, and every [interval] of which [unit]. */
data class RepeatState(val isOn: Boolean, val unit: RepeatUnit?, val interval: Int)

/** The to-do form's start date. */
data class SettingsState(val date: LocalDate)

/** The to-do form's on/off switch: whether the reminder is active. */
data class SettingsState2(val isChecked: Boolean)
