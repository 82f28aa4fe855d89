/*
 * Gives get and set access to the nullable dewPoint value of a WeatherData through the shared
 * INSTANCE. The getter returns the plain field for an unmanaged object. For a managed one, it
 * reads the stored double through realmcJNI and passes a stored null through unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.weather.properties

import com.nordevio.plant_identifier_diagnosis.model.weather.WeatherData
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.jvm.internal.o_2

/**
 * Property for `dewPoint` with type `kotlin.Double?`.
 */

class DewPointProperty(owner: Class<*>, name: String, signature: String) : o_2(owner, name, signature) {
    override fun get(receiver: Any?): Any? = (receiver as WeatherData).run {
        val managedObject = managedObject
        if (managedObject == null) {
            dewPoint
        } else {
            val schemaProperty = managedObject.metadata.propertyByName("dewPoint")
            val transport = realm_value_t()
            realmcJNI.realm_get_value(managedObject.objectPointer.ptr, schemaProperty.key, transport.a, transport)
            // A stored value of type 0 is read as null
            val value = if (realmcJNI.realm_value_t_type_get(transport.a, transport) == 0) null else transport
            val result: Double? = if (value != null) realmcJNI.realm_value_t_dnum_get(value.a, value) else null
            // Unlike the non-null double properties, a missing value is returned as null instead
            // of throwing.
            result
        }
    }

    /**
     * The cast accepts only a Double or null, so an Int such as 5 throws ClassCastException
     * instead of becoming 5.0.
     */
    override fun g(receiver: Any?, value: Any?) = (receiver as WeatherData).setDewPoint(value as Double?)

    companion object {
        @JvmField
        val INSTANCE = DewPointProperty(WeatherData::class.java, "dewPoint", "getDewPoint()Ljava/lang/Double;")
    }
}
