/*
 * Gives reflective read and write access to WeatherData's sunset as a Long. For an object with a
 * managedObject reference, get resolves the "sunset" column key from its metadata and reads the
 * integer through the native value interface.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.weather.properties

import com.nordevio.plant_identifier_diagnosis.model.weather.WeatherData
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.jvm.internal.MutablePropertyReference1Impl

object WeatherSunsetProperty : MutablePropertyReference1Impl(WeatherData::class.java, "sunset",
            "getSunset()J", 0) {

    /**
     * Any Number is accepted, and a fractional one is truncated toward zero, so a Double -1.9 is
     * stored as -1.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as WeatherData).sunset = (value as Number).toLong()
    }

    override fun get(receiver: Any?): Long {
        val data = receiver as WeatherData
        // Unmanaged objects keep the value in memory, managed ones read it from the realm
        val reference = data.managedObject ?: return data.sunset
        val propertyKey = reference.metadata.property("sunset").key
        val value = realm_value_t()
        realmcJNI.realm_get_value(reference.objectPointer.ptr, propertyKey, value.swigCPtr, value)
        // Value type 0 marks a null value
        val isNull = realmcJNI.realm_value_t_type_get(value.swigCPtr, value) == 0
        val sunset: Long? = if (isNull) null else realmcJNI.realm_value_t_integer_get(value.swigCPtr, value)
        // A managed object whose stored sunset is null makes this throw NullPointerException
        // instead of returning a Long.
        return sunset!!
    }
}
