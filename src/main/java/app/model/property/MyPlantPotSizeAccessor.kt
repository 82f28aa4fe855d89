/*
 * Reflective property reference over the potSize RealmList of PlantPotSizeData on a MyPlant,
 * delegating get and set to the Kotlin property of the same name.
 */
package app.model.property

import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantPotSizeData

import io.realm.kotlin.types.RealmList

import kotlin.jvm.internal.MutablePropertyReference1Impl

class MyPlantPotSizeAccessor(owner: Class<*>, name: String, signature: String) :
    MutablePropertyReference1Impl(owner, name, signature, 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as MyPlant).potSize
    }

    /**
     * The cast is unchecked because of type erasure: only the RealmList type is verified at
     * runtime, not the type of its elements.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MyPlant).potSize = value as RealmList<PlantPotSizeData>
    }

    companion object {
        @JvmField
        val INSTANCE = MyPlantPotSizeAccessor(
            MyPlant::class.java,
            "potSize",
            "getPotSize()Lio/realm/kotlin/types/RealmList;"
        )
    }
}
