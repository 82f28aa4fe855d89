/*
 * Collects the repeat state only while the fragment is at least STARTED, restarting after each
 * stop.
 */
package app.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.nordevio.plant_identifier_diagnosis.ui.to_do.add_edit.AddEditToDoFragment

suspend fun AddEditToDoFragment.launchRepeatStateObserver() =
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { observeRepeatState() }
