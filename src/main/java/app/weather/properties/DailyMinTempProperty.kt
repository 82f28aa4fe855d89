/*
 * Gives get and set access to the dailyMinTemp value of a WeatherData through the shared INSTANCE.
 * The getter uses the plain field when managedObject is null. Otherwise it fetches the stored
 * double with realm_get_value and checks the type tag of the transport before extracting the
 * number.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.weather.properties

import com.nordevio.plant_identifier_diagnosis.model.weather.WeatherData
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.jvm.internal.o_2

/**
 * Property for `dailyMinTemp` with type `kotlin.Double`.
 */

class DailyMinTempProperty(owner: Class<*>, name: String, signature: String) : o_2(owner, name, signature) {
    override fun get(receiver: Any?): Any? = (receiver as WeatherData).run {
        val managedObject = managedObject
        if (managedObject == null) {
            dailyMinTemp
        } else {
            val schemaProperty = managedObject.metadata.propertyByName("dailyMinTemp")
            val transport = realm_value_t()
            realmcJNI.realm_get_value(managedObject.objectPointer.ptr, schemaProperty.key, transport.a, transport)
            // A stored value of type 0 is read as null
            val value = if (realmcJNI.realm_value_t_type_get(transport.a, transport) == 0) null else transport
            val result: Double? = if (value != null) realmcJNI.realm_value_t_dnum_get(value.a, value) else null
            // A stored null fails here with NullPointerException instead of reaching the caller.
            result!!
        }
    }

    /**
     * A Float -1.5f becomes -1.5 and an Int 7 becomes 7.0; a non-Number value throws
     * ClassCastException.
     */
    override fun g(receiver: Any?, value: Any?) = (receiver as WeatherData).setDailyMinTemp((value as Number).toDouble())

    companion object {
        @JvmField
        val INSTANCE = DailyMinTempProperty(WeatherData::class.java, "dailyMinTemp", "getDailyMinTemp()D")
    }
}
