package app.callbacks

import android.widget.CompoundButton
import app.reminder.RepeatUnit
import com.nordevio.plant_identifier_diagnosis.ui.to_do.add_edit.AddEditToDoFragment
import kotlinx.coroutines.flow.update

/** Mode 0 toggles the repeat settings, any other mode the second switch state. */
class AddEditToDoCheckedListener(
    private val fragment: AddEditToDoFragment,
    private val mode: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, value: Boolean) {
        when (mode) {
            0 -> {
                // Unit and interval are read before value is checked; text that is no Int (an
                // emptied amount) keeps the last interval.
                val formState = fragment.formState
                val unit = RepeatUnit.parse(fragment.binding.dropdown.text?.toString())
                val interval = fragment.binding.inputField.text.toString()
                    .toIntOrNull()
                formState.mutableRepeatState.update {
                    // Switching off keeps the last unit and interval; only isOn changes.
                    if (value) it.copy(
                        isOn = true,
                        unit = unit,
                        interval = interval ?: it.interval,
                    ) else it.copy(
                        isOn = false
                    )
                }
            }

            else -> fragment.formState.mutableToggleState.update { it.copy(isChecked = value) }
        }
    }
}
