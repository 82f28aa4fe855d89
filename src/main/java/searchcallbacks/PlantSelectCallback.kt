package searchcallbacks

import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch

/** A tapped search result row. */
fun interface PlantSelectCallback {
    fun onSelect(plant: PlantForSearch)
}
