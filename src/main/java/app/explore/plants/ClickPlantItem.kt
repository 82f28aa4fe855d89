/*
 * Explore event that carries a single PlantForSearch item.
 */
package app.explore.plants

import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch

data class ClickPlantItem(val plant: PlantForSearch) : ExploreEvent
