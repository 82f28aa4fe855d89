/*
 * Gives reflective read and write access to CityData's cityName. set assigns the field directly,
 * while get, for an object held by a realm, resolves the column key from the object's metadata and
 * pulls the stored string through the native value interface. The suppressions let this file reach
 * that library's internal interop members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.weather.properties

import com.nordevio.plant_identifier_diagnosis.model.weather.CityData
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.jvm.internal.MutablePropertyReference1Impl

object CityNameProperty : MutablePropertyReference1Impl(CityData::class.java, "cityName",
            "getCityName()Ljava/lang/String;", 0) {

    override fun set(receiver: Any?, value: Any?) {
        (receiver as CityData).cityName = value as String?
    }

    override fun get(receiver: Any?): String? {
        val data = receiver as CityData
        // Unmanaged objects keep the value in memory, managed ones read it from the realm
        val reference = data.realmReference ?: return data.cityName
        // The column key is looked up by the name "cityName" in the object's class metadata on
        // every read, not cached.
        val propertyKey = reference.metadata.property("cityName").key
        val value = realm_value_t()
        realmcJNI.realm_get_value(reference.objectPointer.ptr, propertyKey, value.swigCPtr, value)
        // Value type 0 marks a null value
        if (realmcJNI.realm_value_t_type_get(value.swigCPtr, value) == 0) {
            return null
        }
        return realmcJNI.realm_value_t_string_get(value.swigCPtr, value)
    }
}
