package clicks

import android.os.Bundle
import app.helpers.AppUtils
import app.search.PlantListener
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch
import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_home.ExploreHomeFragment
import kotlinx.serialization.json.Json

/**
 * A tapped suggestion on the explore tab opens its detail from the details ExploreHomeViewModel has
 * already fetched; until they arrive the tap does nothing.
 */
class PlantClickAction(val fragment: ExploreHomeFragment, val kind: Int) : PlantListener {
    override fun onPlantClick(plant: PlantForSearch) {
        val detail = fragment.plantViewModel.value.plants.toList().find { it.id == plant.id } ?: return
        val arg = Bundle().apply {
            putString("plantList", Json.encodeToString(Plant.serializer(), detail))
            putString("imagePath", "")
            putBoolean("is_from_identify", false)
        }
        AppUtils.navigateWithBundle(fragment, R.id.detail_result, arg)
    }
}
