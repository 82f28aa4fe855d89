/*
 * Search screen event carrying the search result plant that was clicked.
 */
package app.search

import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch

data class ClickPlantItem(
    val plant: PlantForSearch,
) : SearchPlantEvent
