/*
 * Turns emissions from the form's state flows into view updates on the add/edit fragment. The
 * observe functions pair repeatState with mode 0, dateState with mode 1 and toggleState with mode
 * 2, and each mode's cast relies on that pairing, so a wrong pairing throws ClassCastException. In
 * mode 1 the date text also opens a picker, and the picked date is written back into dateState,
 * which emits again and redraws the text.
 */
package app.callbacks

import android.view.View
import app.datepicker.DateSelectedListener
import app.datepicker.DateSetListener
import com.nordevio.plant_identifier_diagnosis.ui.to_do.add_edit.AddEditToDoFragment
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Applies form state to the screen: mode 0 the repeat state, mode 1 the date with its picker,
 * mode 2 the switch state, any other mode only the date text.
 */
class AddEditToDoUiCollector(
    private val fragment: AddEditToDoFragment,
    private val mode: Int,
) : FlowCollector<Any?> {
    /**
     * Runs on every emission, so the views always show the latest state rather than a merged
     * history.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> fragment.binding.run {
                if ((value as RepeatState).isOn) {
                    section3.visibility = View.VISIBLE
                    switchFirst.isActivated = true
                    inputField.isActivated = true
                } else {
                    section3.visibility = View.GONE
                    switchFirst.isActivated = false
                    inputField.isActivated = false
                }
            }

            1 -> fragment.binding.run {
                val state = value as SettingsState
                hintText.text = state.date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH))
                val context = fragment.requireContext()
                // Replacing the whole state with a new SettingsState makes this collector run
                // again and rebuild the click listener.
                val onDatePicked: (LocalDate) -> Unit = { picked -> fragment.formState.dateState.update { SettingsState(picked) } }
                val date = state.date ?: LocalDate.now()
                val dateSetListener = DateSetListener(onDatePicked)
                // The listener is replaced on each emission, so the picker opens at the date last
                // shown.
                hintText.setOnClickListener(DateSelectedListener(context, dateSetListener, date, 0))
            }

            2 -> fragment.binding.run {
                if ((value as SettingsState2).isChecked) repeatParentSwitch.visibility = View.VISIBLE
                else repeatParentSwitch.visibility = View.GONE
            }

            else -> fragment.binding.run {
                hintText.text =
                    (value as SettingsState).date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH))
            }
        }
    }
}
