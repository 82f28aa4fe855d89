/*
 * Mutable property reference for MyPlant.notes that reads and assigns the field directly; set goes
 * through the file-private uncheckedCast, so the list's element type is not checked at runtime.
 */
package app.model.property

import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import kotlin.jvm.internal.MutablePropertyReference1Impl

object MyPlantNotesProperty : MutablePropertyReference1Impl(MyPlant::class.java, "notes", "getNotes()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun get(receiver: Any?): Any? {
        val instance = receiver as MyPlant
        return instance.notes
    }

    override fun set(receiver: Any?, value: Any?) {
        val instance = receiver as MyPlant
        instance.notes = uncheckedCast(value)
    }
}

@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedCast(value: Any?): T = value as T
