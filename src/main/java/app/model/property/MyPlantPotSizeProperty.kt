/*
 * Exposes MyPlant.potSize as a mutable property reference, with get and set passing straight to
 * the Kotlin property and INSTANCE carrying the descriptor of a getter that returns a RealmList.
 */
package app.model.property

import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantPotSizeData

import io.realm.kotlin.types.RealmList

import kotlin.jvm.internal.MutablePropertyReference1Impl

class MyPlantPotSizeProperty(owner: Class<*>, name: String, signature: String) :
    MutablePropertyReference1Impl(owner, name, signature, 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as MyPlant).potSize
    }

    /**
     * Element types are erased at runtime, so a RealmList holding other objects passes this cast
     * and fails only later, when an element is used as PlantPotSizeData.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MyPlant).potSize = value as RealmList<PlantPotSizeData>
    }

    companion object {
        @JvmField
        val INSTANCE = MyPlantPotSizeProperty(
            MyPlant::class.java,
            "potSize",
            "getPotSize()Lio/realm/kotlin/types/RealmList;"
        )
    }
}
