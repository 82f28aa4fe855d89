/*
 * Mutable property reference for MyPlant.plantHeight typed as RealmList<PlantHeightData>; get
 * returns the field, and set assigns it after a cast that checks only the RealmList type, because
 * the element type is erased.
 */
package app.model.property

import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantHeightData
import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

object MyPlantPlantHeightProperty : MutablePropertyReference1Impl(MyPlant::class.java, "plantHeight", "getPlantHeight()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun get(receiver: Any?): RealmList<PlantHeightData> {
        val instance = receiver as MyPlant
        return instance.plantHeight
    }

    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        val instance = receiver as MyPlant
        instance.plantHeight = value as RealmList<PlantHeightData>
    }
}
