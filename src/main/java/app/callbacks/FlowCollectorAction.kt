/*
 * Suspends while collecting the fragment's date state, passing each emitted value to an
 * AddEditToDoUiCollector.
 */
package app.callbacks

import com.nordevio.plant_identifier_diagnosis.ui.to_do.add_edit.AddEditToDoFragment

suspend fun collectFormState(fragment: AddEditToDoFragment) {
    fragment.formState.dateState.collect(AddEditToDoUiCollector(fragment, 3))
}
