/*
 * Renders MiriLinFragment's screen from its taskViewModel's state flow, redrawing the plant name,
 * three fixed reminder rows and the custom-task row on each emission. Every fixed row follows one
 * pattern. With no reminder, its switch is hidden and a tap starts adding one. Otherwise the
 * switch, a "start date, frequency" summary and an edit tap are bound. Listeners are rebuilt on
 * every emission so that they capture the latest state.
 */
package miriLin

import android.view.View
import androidx.lifecycle.whenStarted
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.my_plant_details.MiriLinFragment
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * A suspend function type taking a CoroutineScope, so it can be handed wherever such a suspend
 * block is expected.
 */
class MyPlantLifecycleCollector(val fragment: MiriLinFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // whenStarted pauses the block while the lifecycle is below STARTED, so the binding is
        // written only while the fragment is started.
        fragment.lifecycle.whenStarted {
            // collectLatest cancels an unfinished render when a newer state arrives; this block
            // has no suspension points, so in practice each state is rendered in full.
            fragment.taskViewModel.state.collectLatest { state ->
                val binding = fragment.binding
                val plant = state.myPlant
                // Until load has fetched the plant, myPlant is null and the name shows as an empty
                // string.
                val plantName = plant?.plantName ?: ""
                binding.plantNameText.text = plantName

                // reminder kinds: 0 = watering, 1 = pruning, 2 = fertilizing, 3 = custom task
                val watering = state.wateringReminder
                // With no watering reminder, the switch is hidden and any summary left from a
                // previous state is cleared. A tap on the row then starts the add flow for kind 0.
                if (watering == null) {
                    binding.wateringSwitch.visibility = View.GONE
                    binding.wateringInfo.text = null
                    binding.wateringLayout.setOnClickListener(
                        MyPlantAddReminderClick(fragment, 0)
                    )
                } else {
                    binding.wateringSwitch.visibility = View.VISIBLE
                    binding.wateringSwitch.isChecked = watering.isActive
                    // A fresh listener for each emission makes a toggle act on the state now
                    // shown, not on one captured earlier.
                    binding.wateringSwitch.setOnCheckedChangeListener(
                        ReminderCheckedChange(fragment, state, 0)
                    )

                    // The start date is taken in the device's zone and shown as day/month; for
                    // example, epoch millis 0 in a UTC zone gives "01/01".
                    val startDate =
                        Instant.ofEpochMilli(watering.startTimestamp)
                            .atZone(ZoneId.systemDefault())
                            .toLocalDate()
                            .format(DateTimeFormatter.ofPattern("dd/MM", Locale.ENGLISH))

                    // Builds the frequency label. When frequency is 1, only the unit's displayName
                    // is shown. Frequency 3 gives "3 " followed by that name. A null unit gives an
                    // empty string.
                    val frequencyText = watering.frequencyUnit?.let { unit ->
                        if (watering.frequency == 1) {
                            "${unit.displayName()}"
                        } else {
                            "${watering.frequency} ${unit.displayName()}"
                        }
                    }.orEmpty()
                    // The date and frequency fill the my_plants_reminder_info format string as its
                    // first and second arguments.
                    binding.wateringInfo.text = fragment.getString(R.string.my_plants_reminder_info, startDate, frequencyText)

                    // When a reminder exists, tapping the row edits it instead of adding one.
                    binding.wateringLayout.setOnClickListener(
                        ReminderEditClick(fragment, state, 0)
                    )
                }

                // The fertilizing row follows the same pattern as watering, but with kind code 2.
                val fertilizing = state.fertilizingReminder
                if (fertilizing == null) {
                    binding.fertilizingSwitch.visibility = View.GONE
                    binding.fertilizingInfo.text = null

                    binding.fertilizingLayout.setOnClickListener(
                        MyPlantAddReminderClick(fragment, 2)
                    )
                } else {
                    binding.fertilizingSwitch.visibility = View.VISIBLE
                    binding.fertilizingSwitch.isChecked = fertilizing.isActive
                    binding.fertilizingSwitch.setOnCheckedChangeListener(
                        ReminderCheckedChange(fragment, state, 2)
                    )

                    val startDate =
                        Instant.ofEpochMilli(fertilizing.startTimestamp)
                            .atZone(ZoneId.systemDefault())
                            .toLocalDate()
                            .format(DateTimeFormatter.ofPattern("dd/MM", Locale.ENGLISH))

                    val frequencyText = fertilizing.frequencyUnit?.let { unit ->
                        if (fertilizing.frequency == 1) {
                            "${unit.displayName()}"
                        } else {
                            "${fertilizing.frequency} ${unit.displayName()}"
                        }
                    }.orEmpty()
                    binding.fertilizingInfo.text = fragment.getString(R.string.my_plants_reminder_info, startDate, frequencyText)

                    binding.fertilizingLayout.setOnClickListener(
                        ReminderEditClick(fragment, state, 2)
                    )
                }

                // The pruning row follows the same pattern, with kind code 1.
                val pruning = state.pruningReminder
                if (pruning == null) {
                    binding.pruningSwitch.visibility = View.GONE
                    binding.pruningInfo.text = null
                    binding.pruningLayout.setOnClickListener(
                        MyPlantAddReminderClick(fragment, 1)
                    )
                } else {
                    binding.pruningSwitch.visibility = View.VISIBLE
                    binding.pruningSwitch.isChecked = pruning.isActive
                    binding.pruningSwitch.setOnCheckedChangeListener(
                        ReminderCheckedChange(fragment, state, 1)
                    )

                    val startDate =
                        Instant.ofEpochMilli(pruning.startTimestamp)
                            .atZone(ZoneId.systemDefault())
                            .toLocalDate()
                            .format(DateTimeFormatter.ofPattern("dd/MM", Locale.ENGLISH))

                    val frequencyText = pruning.frequencyUnit?.let { unit ->
                        if (pruning.frequency == 1) {
                            "${unit.displayName()}"
                        } else {
                            "${pruning.frequency} ${unit.displayName()}"
                        }
                    }.orEmpty()
                    binding.pruningInfo.text = fragment.getString(R.string.my_plants_reminder_info, startDate, frequencyText)

                    binding.pruningLayout.setOnClickListener(
                        ReminderEditClick(fragment, state, 1)
                    )
                }

                // myTasksLayout is shown only when the plant has at least one custom task.
                binding.myTasksLayout.visibility = if (state.myTasksReminder.isNotEmpty()) View.VISIBLE else View.GONE
                // With no custom tasks, nothing below is rebound; the hidden layout keeps whatever
                // an earlier state set.
                if(state.myTasksReminder.isNotEmpty()){
                    // Only the first custom task is shown, even when the list holds several.
                    val singleReminder = state.myTasksReminder.first()

                    binding.myTasksSwitch.visibility = View.VISIBLE
                    binding.myTasksSwitch.isChecked = singleReminder.isActive
                    // Unlike the fixed rows, this listener receives the reminder itself rather
                    // than the whole state.
                    binding.myTasksSwitch.setOnCheckedChangeListener(
                        ReminderCheckedChange(fragment, singleReminder, 3)
                    )

                    val startDate =
                        Instant.ofEpochMilli(singleReminder.startTimestamp)
                            .atZone(ZoneId.systemDefault())
                            .toLocalDate()
                            .format(DateTimeFormatter.ofPattern("dd/MM", Locale.ENGLISH))

                    val frequencyText = singleReminder.frequencyUnit?.let { unit ->
                        if (singleReminder.frequency == 1) {
                            "${unit.displayName()}"
                        } else {
                            "${singleReminder.frequency} ${unit.displayName()}"
                        }
                    }.orEmpty()
                    binding.myTasksInfo.text = fragment.getString(R.string.my_plants_reminder_info, startDate, frequencyText)
                }
            }
        }
    }
}
