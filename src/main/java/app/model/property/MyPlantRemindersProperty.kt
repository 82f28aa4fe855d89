/*
 * Mutable property reference for MyPlant.reminders; get returns the field, and set assigns the
 * value through the file-private uncheckedCast, whose element type goes unchecked at runtime
 * because of erasure.
 */
package app.model.property

import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import kotlin.jvm.internal.MutablePropertyReference1Impl

object MyPlantRemindersProperty : MutablePropertyReference1Impl(MyPlant::class.java, "reminders", "getReminders()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun get(receiver: Any?): Any? {
        val instance = receiver as MyPlant
        return instance.reminders
    }

    override fun set(receiver: Any?, value: Any?) {
        val instance = receiver as MyPlant
        instance.reminders = uncheckedCast(value)
    }
}

@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedCast(value: Any?): T = value as T
