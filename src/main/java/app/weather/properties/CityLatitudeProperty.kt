/*
 * Gives reflective read and write access to CityData's latitude as a Double. For a realm-held
 * object, get fetches the stored number through the native value interface by the column key named
 * "latitude".
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.weather.properties

import com.nordevio.plant_identifier_diagnosis.model.weather.CityData
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.jvm.internal.MutablePropertyReference1Impl

object CityLatitudeProperty : MutablePropertyReference1Impl(CityData::class.java, "latitude",
            "getLatitude()D", 0) {

    /**
     * Any Number is accepted and widened, so an Int 12 is stored as 12.0, while a non-Number value
     * throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as CityData).latitude = (value as Number).toDouble()
    }

    override fun get(receiver: Any?): Double {
        val data = receiver as CityData
        // Unmanaged objects keep the value in memory, managed ones read it from the realm
        val reference = data.realmReference ?: return data.latitude
        val propertyKey = reference.metadata.property("latitude").key
        val value = realm_value_t()
        realmcJNI.realm_get_value(reference.objectPointer.ptr, propertyKey, value.swigCPtr, value)
        // Value type 0 marks a null value
        val isNull = realmcJNI.realm_value_t_type_get(value.swigCPtr, value) == 0
        val latitude: Double? = if (isNull) null else realmcJNI.realm_value_t_dnum_get(value.swigCPtr, value)
        // A realm-held object whose stored latitude is null makes this throw NullPointerException
        // instead of returning a Double.
        return latitude!!
    }
}
