/*
 * Exposes MyPlant.plantHeight as a mutable property reference; get and set cast the receiver to
 * MyPlant and use its plantHeight accessor, so a receiver of another type throws
 * ClassCastException.
 */
package app.model.property

import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantHeightData

import io.realm.kotlin.types.RealmList

import kotlin.jvm.internal.MutablePropertyReference1Impl

class MyPlantPlantHeightProperty2(
    clazz: Class<*>,
    name: String,
    signature: String
) : MutablePropertyReference1Impl(clazz.kotlin, name, signature) {

    companion object {
        val plantHeightProperty = MyPlantPlantHeightProperty2(
            clazz = MyPlant::class.java,
            name = "plantHeight",
            signature = "getPlantHeight()Lio/realm/kotlin/types/RealmList;"
        )
    }

    override fun get(receiver: Any): Any {
        return (receiver as MyPlant).plantHeight
    }

    /**
     * Only the RealmList type is checked at runtime, since the element type is erased; a null
     * value fails the cast.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as MyPlant).plantHeight = value as RealmList<PlantHeightData>
    }
}
