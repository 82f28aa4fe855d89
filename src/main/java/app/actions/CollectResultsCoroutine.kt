/*
 * Suspending block that collects the fragment view model's detailState flow into a kind 0
 * ResultCollector, so each category plant detail state drives the loading overlay, navigation and
 * callback.
 */
package app.actions

import bindings.FragmentExploreCategoryBinding
import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_plants_by_category.ExplorePlantsByCategoryFragment
import kotlinx.coroutines.CoroutineScope

class CollectResultsCoroutine(
    @JvmField val fragment: ExplorePlantsByCategoryFragment,
    @JvmField val binding: FragmentExploreCategoryBinding,
    @JvmField val callback: CategoryEventHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val detailState = fragment.viewModel.detailState
        detailState.collect(ResultCollector(binding, fragment, callback, 0))
    }
}
