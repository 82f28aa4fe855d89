package app.callbacks

import android.view.View
import android.widget.AdapterView
import app.reminder.RepeatUnit
import com.nordevio.plant_identifier_diagnosis.ui.to_do.add_edit.AddEditToDoFragment
import kotlinx.coroutines.flow.update

class AddEditToDoItemClickListener(
    private val fragment: AddEditToDoFragment,
) : AdapterView.OnItemClickListener {
    /**
     * pos indexes RepeatUnit.entries, so the list must show units in the same order; the interval
     * text is re-read, and text that is no Int (an emptied amount) keeps the last interval.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) =
        fragment.formState.mutableRepeatState.update {
            it.copy(
                unit = RepeatUnit.entries[pos],
                interval = fragment.binding.inputField.text.toString()
                    .toIntOrNull() ?: it.interval
            )
        }
}
