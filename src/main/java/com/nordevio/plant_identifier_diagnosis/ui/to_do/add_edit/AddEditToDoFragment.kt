/*
 * Builds and fills the form for creating or editing a to-do reminder. createBinding checks that
 * every required view exists and fails with the name of the first missing one. setupViews copies
 * the reminder type and reminder from the injected IdentifyController into formState and seeds its
 * repeat, toggle and date flows. It then branches. Edit mode locks the frequency inputs, wires the
 * toggle and buttons, and starts the toggle observer and the form collection. Add mode fills in
 * defaults, wires the inputs to formState and starts the repeat and date observers.
 */
package com.nordevio.plant_identifier_diagnosis.ui.to_do.add_edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseBindingFragment
import app.callbacks.AddEditToDoCheckedListener
import callbacks.AddEditToDoClickListener
import app.callbacks.AddEditToDoItemClickListener
import app.callbacks.AddEditToDoTextWatcher
import app.callbacks.launchDateStateObserver
import app.callbacks.launchFormCollection
import app.callbacks.launchRepeatStateObserver
import app.callbacks.launchToggleStateObserver
import app.callbacks.RepeatState
import callbacks.PaywallAlertListener
import app.callbacks.SettingsState2
import app.callbacks.SettingsState
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.nordevio.plant.identifier.diagnosis.R
import app.core2.IdentifyController
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.reminder.ReminderType
import app.reminder.RepeatUnit
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewbinding.SettingsBinding

/**
 * Single screen for adding or editing a to-do. A null viewModel.reminder selects add mode;
 * otherwise the existing reminder is shown for editing. A new to-do goes to the plant named by the
 * PLANT_ID argument.
 */
class AddEditToDoFragment : BaseBindingFragment<SettingsBinding>() {

    /**
     * Only read here: its userProfile and reminder are copied into formState, and the choice
     * between add and edit rests on them.
     */
    val viewModel: IdentifyController by inject()
    /**
     * A fragment-scoped ViewModel, so the form's state flows survive configuration changes while
     * the screen is open.
     */
    val formState: PaywallAlertListener by viewModel()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): SettingsBinding {
        val view = inflater.inflate(R.layout.fragment_add_edit_to_do, parent, false)
        // Tracks the view being looked up so a missing one can be reported by name
        var id = R.id.add_edit_btn
        run {
            val addEditButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = R.id.delete_btn
            val deleteButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = R.id.description
            // Some views are looked up only to confirm that they exist; they are not passed to
            // SettingsBinding.
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.description_text
            val descriptionText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.description_view
            val descriptionView = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.enable_content_view
            val enableContentView = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.frequency
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.frequency_amount_edit_text
            val frequencyAmountEditText =
                ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = R.id.frequency_amount_text
            ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = R.id.frequency_info_view
            val frequencyInfoView = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.frequency_switch
            val frequencySwitch = ViewBindings.findChildViewById<SwitchMaterial>(view, id) ?: return@run
            id = R.id.frequency_switch_view
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.frequency_unit_auto_complete
            val frequencyUnitAutoComplete =
                ViewBindings.findChildViewById<MaterialAutoCompleteTextView>(view, id) ?: return@run
            id = R.id.frequency_unit_select
            ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = R.id.plant
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.plant_name
            val plantName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.plant_name_view
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.remind_about
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.reminder_enable_switch
            val reminderEnableSwitch = ViewBindings.findChildViewById<SwitchMaterial>(view, id) ?: return@run
            id = R.id.reminder_enable_switch_view
            val reminderEnableSwitchView =
                ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.reminder_enable_text
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.reminder_type_text
            val reminderTypeText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.reminder_type_view
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.start_time
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.start_time_text
            val startTimeText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.start_time_view
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            // The layout root must be a LinearLayout, or this cast throws.
            return SettingsBinding(
                view as LinearLayout, addEditButton, deleteButton, descriptionText, descriptionView,
                enableContentView, frequencyAmountEditText, frequencyInfoView, frequencySwitch,
                frequencyUnitAutoComplete, plantName, reminderEnableSwitch, reminderEnableSwitchView,
                reminderTypeText, startTimeText
            )
        }
        // id still names the view whose lookup failed, because return@run left the block before id
        // moved on.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        val localReminderType = viewModel.userProfile
        val localReminder = viewModel.reminder

        formState.reminderType = localReminderType
        formState.reminder = localReminder

        val currentFreqUnit = localReminder?.frequencyUnit
        // With no reminder, the frequency falls back to 0.
        val currentFreqValue = localReminder?.frequency ?: 0

        // A reminder repeats only when it has a frequency unit. For example, unit WEEK with
        // frequency 2 gives RepeatState(true, WEEK, 2), and a null reminder gives (false, null,
        // 0).
        val isOnState = currentFreqUnit != null
        val freqValue = currentFreqValue

        // The lambda ignores the previous value, so any repeat state left from an earlier setup is
        // replaced.
        formState.mutableRepeatState.update { 
            RepeatState(isOn = isOnState, unit = currentFreqUnit, interval = freqValue)
        }

        // The toggle and date states are seeded only in edit mode; add mode keeps whatever
        // formState starts with.
        if (localReminder != null) {
            val isOnState2 = localReminder.isActive
            formState.mutableToggleState.update { SettingsState2(isOnState2) }

            val selectedDateLong = localReminder.startTimestamp
            // The stored epoch milliseconds are read in the device's zone. For example, 23:30 UTC
            // shows as the next day in a UTC+2 zone.
            val date = Instant.ofEpochMilli(selectedDateLong).atZone(ZoneId.systemDefault()).toLocalDate()
            formState.dateState.update { SettingsState(date = date) }
        }

        binding.label.setText(null)
        val dropdown = binding.dropdown
        // The dropdown lists units in RepeatUnit declaration order, by display name.
        val myList = RepeatUnit.entries.map { it.displayName() }
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, myList)
        dropdown.setAdapter(adapter)

        localReminderType?.also {
            // This when covers all four ReminderType entries with no else branch, so adding an
            // entry breaks compilation here until a title is given.
            val title = when(it) {
                ReminderType.WATERING -> "Watering"
                ReminderType.FERTILIZING -> "Fertilizing"
                ReminderType.PRUNING -> "Pruning"
                ReminderType.MY_TASK -> "My Task"
            }
            binding.valueText.setText(title)
        }

        // A null type also hides section1; it is shown only for MY_TASK.
        if (localReminderType == ReminderType.MY_TASK)
            binding.section1.visibility = View.VISIBLE
        else
            binding.section1.visibility = View.GONE

        // Edit mode: the reminder already exists.
        if (localReminder != null) {

            binding.section4.visibility = View.VISIBLE
            binding.switchSecond.isChecked = localReminder.isActive

            binding.switchSecond.setOnCheckedChangeListener(AddEditToDoCheckedListener(this, 1))

            binding.titleText.setText(localReminder.description)
            // Existing reminder: its frequency can no longer be edited
            binding.switchFirst.isEnabled = false
            binding.inputField.isEnabled = false
            binding.dropdown.isEnabled = false
            // Besides disabling the dropdown, its popup is given zero size, so the unit list
            // cannot be shown.
            binding.dropdown.dropDownHeight = 0
            binding.dropdown.dropDownWidth = 0

            // section3 holds the frequency values and is shown only when the reminder repeats.
            if (localReminder.frequencyUnit != null) {
                binding.switchFirst.isChecked = true
                binding.section3.visibility = View.VISIBLE
                // The non-null assertion re-reads the property and relies on the check just above
                // it.
                val frequencyUnit = localReminder.frequencyUnit!!.displayName()
                binding.dropdown.setText(frequencyUnit)
                binding.inputField.setText(localReminder.frequency.toString())
            } else {
                binding.switchFirst.isChecked = false
                binding.section3.visibility = View.GONE
            }

            binding.primaryButton.setText("Edit To Do")

            binding.primaryButton.setOnClickListener(AddEditToDoClickListener(this, 1))
            // The secondary button is shown and wired only for MY_TASK reminders; for other types
            // it stays hidden with no listener.
            if (localReminder.reminderType == ReminderType.MY_TASK) {
                binding.secondaryButton.visibility = View.VISIBLE
                binding.secondaryButton.setOnClickListener(AddEditToDoClickListener(this, 2))
            } else {
                binding.secondaryButton.visibility = View.GONE
            }
            // Both coroutines belong to lifecycleScope and are cancelled with the fragment. Edit
            // mode observes the toggle and the whole form, not the repeat and date flows.
            lifecycleScope.launch { launchToggleStateObserver() }
            lifecycleScope.launch { launchFormCollection(this@AddEditToDoFragment) }
        } else {

            // No reminder yet: start from the defaults for a new to-do
            binding.section4.visibility = View.GONE

            // Default frequency: every 1 week
            binding.dropdown.setText(RepeatUnit.WEEK.displayName(), false)
            // Together with WEEK above, the default is every 1 week. The unit was set with
            // filtering off, so the dropdown still offers every unit.
            binding.inputField.setText("1")

            // Only add mode listens to the switch, unit and amount inputs; in edit mode these
            // inputs are disabled and have no listeners.
            binding.switchFirst.setOnCheckedChangeListener(AddEditToDoCheckedListener(this, 0))
            binding.dropdown.setOnItemClickListener(AddEditToDoItemClickListener(this))
            binding.inputField.addTextChangedListener(AddEditToDoTextWatcher(this))

            binding.secondaryButton.visibility = View.GONE
            // The primary button gets click mode 0 here and mode 1 in edit mode, so one listener
            // class serves both.
            binding.primaryButton.setOnClickListener(AddEditToDoClickListener(this, 0))
            lifecycleScope.launch { launchRepeatStateObserver() }
            lifecycleScope.launch { launchDateStateObserver() }
        }
    }
}
