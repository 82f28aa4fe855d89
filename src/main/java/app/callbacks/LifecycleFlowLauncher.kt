/*
 * Collects the fragment's date state whenever its lifecycle is at least STARTED, restarting after
 * each stop and suspending until destroyed.
 */
package app.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.nordevio.plant_identifier_diagnosis.ui.to_do.add_edit.AddEditToDoFragment

suspend fun launchFormCollection(fragment: AddEditToDoFragment) {
    fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectFormState(fragment)
    }
}
