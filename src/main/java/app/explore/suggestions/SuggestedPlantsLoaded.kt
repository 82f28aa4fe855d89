/*
 * Suggestions state holding the plant search results shown as suggestions.
 */
package app.explore.suggestions

import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch

data class SuggestedPlantsLoaded(
    val plants: List<PlantForSearch>,
) : SuggestionsState
