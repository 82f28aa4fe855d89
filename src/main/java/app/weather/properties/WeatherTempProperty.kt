/*
 * Gives reflective read and write access to WeatherData's temp as a Double. For an object with a
 * managedObject reference, get resolves the "temp" column key from its metadata and reads the
 * number through the native value interface.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.weather.properties

import com.nordevio.plant_identifier_diagnosis.model.weather.WeatherData
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.jvm.internal.MutablePropertyReference1Impl

object WeatherTempProperty : MutablePropertyReference1Impl(WeatherData::class.java, "temp",
            "getTemp()D", 0) {

    /**
     * Any Number is accepted and widened, so a Long 20 is stored as 20.0, while a non-Number value
     * throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as WeatherData).temp = (value as Number).toDouble()
    }

    override fun get(receiver: Any?): Double {
        val data = receiver as WeatherData
        // Unmanaged objects keep the value in memory, managed ones read it from the realm
        val reference = data.managedObject ?: return data.temp
        val propertyKey = reference.metadata.property("temp").key
        val value = realm_value_t()
        realmcJNI.realm_get_value(reference.objectPointer.ptr, propertyKey, value.swigCPtr, value)
        // Value type 0 marks a null value
        val isNull = realmcJNI.realm_value_t_type_get(value.swigCPtr, value) == 0
        val temp: Double? = if (isNull) null else realmcJNI.realm_value_t_dnum_get(value.swigCPtr, value)
        // A managed object whose stored temp is null makes this throw NullPointerException instead
        // of returning a Double.
        return temp!!
    }
}
