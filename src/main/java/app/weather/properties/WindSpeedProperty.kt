/*
 * Reads and writes the windSpeed double of a WeatherData through a property object exposed as a
 * shared INSTANCE. An object with no managedObject returns windSpeedValue. A managed one has its
 * double read from Realm native storage through a fresh value buffer, looked up by the key of
 * "windSpeed". The suppression lets the getter use interop members that are internal to the Realm
 * module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.weather.properties

import com.nordevio.plant_identifier_diagnosis.model.weather.WeatherData
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

class WindSpeedProperty(owner: Class<*>, name: String, signature: String) :
    kotlin.jvm.internal.o_2(owner, name, signature) {

    override fun g(receiver: Any?, value: Any?) {
        (receiver as WeatherData).windSpeed = (value as Number).toDouble()
    }

    override fun get(receiver: Any?): Any? {
        val data = receiver as WeatherData
        val reference = data.managedObject
        val windSpeed: Double
        if (reference == null) {
            windSpeed = data.windSpeedValue
        } else {
            val propertyInfo = reference.metadata.propertyInfoOrThrow("windSpeed")
            val objectPointer = reference.objectPointer
            val buffer = realm_value_t()
            // ptr is internal to the Realm interop module
            val objectPtr = objectPointer.ptr
            val interopConstant = io.realm.kotlin.internal.interop.h0.a
            val bufferPtr = buffer.a
            // The buffer is filled here first, because the type check and the double read both
            // take their data from it.
            realmcJNI.realm_get_value(objectPtr, propertyInfo.key, bufferPtr, buffer)
            val type = realmcJNI.realm_value_t_type_get(buffer.a, buffer)
            val typeConstant = io.realm.kotlin.internal.interop.g0_2.d
            // Type 0 marks a null value
            val isNull = if (type == 0) 1 else 0
            var value: realm_value_t? = buffer
            if (isNull == 1) {
                value = null
            } else if (isNull != 0) {
                throw androidx.fragment.app.j0_2(0)
            }
            val doubleValue: Double? = if (value != null) realmcJNI.realm_value_t_dnum_get(value.a, value) else null
            // A stored null throws NullPointerException at !!, since windSpeed is a non-null
            // double.
            windSpeed = doubleValue!!
        }
        return windSpeed
    }

    companion object {
        /**
         * The descriptor ()D marks a getter that returns a primitive double.
         */
        @JvmField
        val INSTANCE = WindSpeedProperty(WeatherData::class.java, "windSpeed", "getWindSpeed()D")
    }
}
