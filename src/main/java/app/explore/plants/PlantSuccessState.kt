/*
 * Holds the plant whose detail fetch succeeded, printed as Success(plant=...).
 */
package app.explore.plants

import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant

data class PlantSuccessState(
    val plant: Plant,
) : PlantUiState {

    override fun toString(): String = "Success(plant=$plant)"
}
