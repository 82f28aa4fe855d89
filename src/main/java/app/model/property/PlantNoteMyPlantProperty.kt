/*
 * Read-only property reference for PlantNoteData.myPlant that reads through the note's
 * myPlantDelegate, not a plain field.
 */
package app.model.property

import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantNoteData

import kotlin.jvm.internal.PropertyReference1Impl

class PlantNoteMyPlantProperty(
    owner: Class<*>,
    name: String,
    signature: String
) : PropertyReference1Impl(owner, name, signature) {

    companion object {
        val myPlantProperty = PlantNoteMyPlantProperty(PlantNoteData::class.java, "myPlant", "getMyPlant()Lcom/nordevio/plant_identifier_diagnosis/model/my_plant/MyPlant;")
    }

    override fun get(receiver: Any): Any? {

        // Hands the delegate the note and the first entry of PlantNoteData.properties as its
        // KProperty; the result, possibly null, is returned unchanged.
        return (receiver as PlantNoteData).let { entity ->
            entity.myPlantDelegate.getValue(
                entity,
                PlantNoteData.properties[0]
            )
        }}
}
