package app.explore.suggestions

import androidx.lifecycle.b1_2
import app.plantlist.PlantListAdapter
import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_home.ExploreHomeFragment
import kotlinx.coroutines.flow.collectLatest
import viewbinding.NativeAdBinding

class LifecycleStateCollector(
    private val fragment: ExploreHomeFragment,
    private val uiState: PlantListAdapter,
    private val binding: NativeAdBinding
) {
    suspend fun run() {
        val lifecycle = fragment.lifecycle

        b1_2.i(lifecycle) {
            // collectLatest cancels the StateCollector run still handling an older state as soon
            // as a newer state arrives.
            fragment.plantViewModel.value.stateFlow.collectLatest(
                StateCollector(uiState, binding)
            )
        }
    }
}
