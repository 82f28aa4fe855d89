/*
 * Function object that forwards explore events to the fragment's view model.
 */
package app.explore.plants

import com.nordevio.plant_identifier_diagnosis.ui.explore.popular_plants.PopularPlantsFragment

class PopularPlantsEventHandler(
    private val fragment: PopularPlantsFragment,
    private val variant: Int
) : (ExploreEvent) -> Unit {

    override fun invoke(event: ExploreEvent) {
        // Every variant value leads to the same onEvent call.
        when (variant) {
            0 -> fragment.viewModel.value.onEvent(event)
            else -> fragment.viewModel.value.onEvent(event)
        }
    }
}
