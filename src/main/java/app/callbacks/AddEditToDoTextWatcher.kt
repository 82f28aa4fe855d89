package app.callbacks

import android.text.Editable
import android.text.TextWatcher
import app.reminder.RepeatUnit
import com.nordevio.plant_identifier_diagnosis.ui.to_do.add_edit.AddEditToDoFragment
import kotlinx.coroutines.flow.update

class AddEditToDoTextWatcher(
    private val fragment: AddEditToDoFragment,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Empty text is skipped, so clearing the field keeps the last interval. Text beyond Int range,
     * such as "3000000000", also keeps the last interval.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s != null && s.isNotEmpty()) fragment.formState.mutableRepeatState.update {
            it.copy(
                unit = RepeatUnit.parse(fragment.binding.dropdown.text?.toString()),
                interval = s.toString().toIntOrNull() ?: it.interval,
            )
        }
    }
}
