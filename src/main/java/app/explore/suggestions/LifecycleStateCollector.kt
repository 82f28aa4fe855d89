/*
 * While the fragment's view lifecycle is at least STARTED, collects the plant view model's state
 * flow into a StateCollector tied to the list adapter and ad binding; collection stops on STOPPED
 * and starts again on the next start.
 */
package app.explore.suggestions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.plantlist.PlantListAdapter
import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_home.ExploreHomeFragment
import viewbinding.NativeAdBinding

class LifecycleStateCollector(
    private val fragment: ExploreHomeFragment,
    private val adapter: PlantListAdapter,
    private val binding: NativeAdBinding
) {
    suspend fun run() {
        val lifecycle = fragment.viewLifecycleOwner.lifecycle

        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each state is handled in turn by a fresh StateCollector run.
            fragment.plantViewModel.value.stateFlow.collect(
                StateCollector(adapter, binding, null)
            )
        }
    }
}
