/*
 * ActionResult holding a Plant, printed as Success(plant=...).
 */
package app.actions

import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant

data class PlantSuccess(val plant: Plant) : ActionResult
{
    override fun toString(): String = "Success(plant=$plant)"
}
