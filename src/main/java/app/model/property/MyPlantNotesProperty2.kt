/*
 * Exposes MyPlant.notes as a mutable property reference whose get and set go straight to MyPlant's
 * own notes accessor; a receiver that is not a MyPlant throws ClassCastException, and set needs a
 * RealmList.
 */
package app.model.property

import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantNoteData

import io.realm.kotlin.types.RealmList

import kotlin.jvm.internal.MutablePropertyReference1Impl

class MyPlantNotesProperty2(
    clazz: Class<*>,
    name: String,
    signature: String
) : MutablePropertyReference1Impl(clazz.kotlin, name, signature) {

    companion object {
        /**
         * One shared instance, keyed by the getter's JVM descriptor.
         */
        val notesProperty = MyPlantNotesProperty2(
            clazz = MyPlant::class.java,
            name = "notes",
            signature = "getNotes()Lio/realm/kotlin/types/RealmList;"
        )
    }

    override fun get(receiver: Any): Any {
        return (receiver as MyPlant).notes
    }

    override fun set(receiver: Any, value: Any?) {
        (receiver as MyPlant).notes = value as RealmList<PlantNoteData>
    }
}
