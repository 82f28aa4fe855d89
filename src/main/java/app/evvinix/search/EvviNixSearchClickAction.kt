/*
 * A function object that, when a search result is tapped, asks the fragment to open that plant's
 * detail view using the stored binding.
 */
package app.evvinix.search

import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch
import com.nordevio.plant_identifier_diagnosis.ui.care_guides.care_guides_search.EvviNixSearchFragment
import viewbinding.HomeBinding

class EvviNixSearchClickAction(
    private val fragment: EvviNixSearchFragment,
    private val binding: HomeBinding,
    private val kind: Int
) : (PlantForSearch) -> Unit {
    override fun invoke(plant: PlantForSearch) {
        fragment.navigateToDetail(this.binding, plant)
    }
}
