package app.search

import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch

/** A tapped plant in a plant list. */
fun interface PlantListener {
    fun onPlantClick(plant: PlantForSearch)
}
