/*
 * Collects the event view model's shared flow into WeatherUiUpdate while the home fragment is at
 * least started, stopping on stop and starting again on the next start.
 */
package app.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.nordevio.plant_identifier_diagnosis.ui.home.HomeFragment
import viewbinding.MainBinding

suspend fun launchHomeLocation(fragment: HomeFragment, binding: MainBinding) {
    fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        fragment.eventViewModel.value.sharedFlow.collect(
            WeatherUiUpdate(fragment, binding, null)
        )
    }
}
