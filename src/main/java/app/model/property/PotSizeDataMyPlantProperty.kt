/*
 * Read-only property reference to the myPlant value of a PlantPotSizeData; it extends
 * PropertyReference1Impl, so it defines get only and offers no set.
 */
package app.model.property

import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantPotSizeData

import kotlin.jvm.internal.PropertyReference1Impl

class PotSizeDataMyPlantProperty(owner: Class<*>, name: String, signature: String) :
    PropertyReference1Impl(owner, name, signature, 0) {

    /**
     * Passes through the Kotlin property, so its result is returned unchanged.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as PlantPotSizeData).myPlant
    }

    companion object {
        @JvmField
        val INSTANCE = PotSizeDataMyPlantProperty(
            PlantPotSizeData::class.java,
            "myPlant",
            "getMyPlant()Lcom/nordevio/plant_identifier_diagnosis/model/my_plant/MyPlant;"
        )
    }
}
