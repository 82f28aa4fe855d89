/*
 * Detail state holding a loaded plant; toString labels it Success.
 */
package app.search

import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant

data class PlantLoadSuccess(val plant: Plant) : PlantDetailsState {
    override fun toString(): String = "Success(plant=$plant)"
}
