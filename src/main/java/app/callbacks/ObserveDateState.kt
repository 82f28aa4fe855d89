/*
 * Feeds dateState into the mode 1 collector; only cancellation ends it.
 */
package app.callbacks

import com.nordevio.plant_identifier_diagnosis.ui.to_do.add_edit.AddEditToDoFragment

suspend fun AddEditToDoFragment.observeDateState(): Nothing =
    formState.dateState.collect(AddEditToDoUiCollector(this, 1))
