package app.explore.plants

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.nordevio.plant_identifier_diagnosis.ui.explore.popular_plants.PopularPlantsFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import viewbinding.PlantListBinding

/** Runs ObservePopularPlantsCoroutine while the screen is started. */
class CollectPopularPlantsCoroutine(
    val fragment: PopularPlantsFragment,
    val binding: PlantListBinding,
    val query: PopularPlantsEventHandler,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // The screen's view lifecycle is passed on together with the inner lambda.
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        val innerCoroutine = ObservePopularPlantsCoroutine(fragment, binding, query, null)
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { innerCoroutine(this) }
    }
}
