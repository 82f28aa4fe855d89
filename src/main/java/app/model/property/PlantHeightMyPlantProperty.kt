/*
 * Read-only property reference for PlantHeightData.myPlant that reads through the entity's
 * myPlantDelegate, not a plain field.
 */
package app.model.property

import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantHeightData

import kotlin.jvm.internal.PropertyReference1Impl

class PlantHeightMyPlantProperty(
    owner: Class<*>,
    name: String,
    signature: String
) : PropertyReference1Impl(owner, name, signature) {

    companion object {
        val myPlantProperty = PlantHeightMyPlantProperty(PlantHeightData::class.java, "myPlant", "getMyPlant()Lcom/nordevio/plant_identifier_diagnosis/model/my_plant/MyPlant;")
    }

    override fun get(receiver: Any): Any? {

        // The delegate receives the entity and the first entry of PlantHeightData.properties as
        // its KProperty; its result, possibly null, is returned as is.
        return (receiver as PlantHeightData).let { entity ->
            entity.myPlantDelegate.getValue(
                entity,
                PlantHeightData.properties[0]
            )
        }}
}
