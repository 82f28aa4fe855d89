/*
 * Reads and writes the nullable windGust double of a WeatherData through a shared INSTANCE
 * property object. If the object has no managedObject, the getter returns windGustValue. Otherwise
 * it reads the double from Realm native storage by the key of "windGust" and gives back null for
 * an empty stored value. The suppression lets the getter reach internal members of the Realm
 * interop module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.weather.properties

import com.nordevio.plant_identifier_diagnosis.model.weather.WeatherData
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

class WindGustProperty(owner: Class<*>, name: String, signature: String) :
    kotlin.jvm.internal.o_2(owner, name, signature) {

    /**
     * Only a Double or null passes the cast; an Int 12 throws ClassCastException rather than
     * becoming 12.0.
     */
    override fun g(receiver: Any?, value: Any?) {
        (receiver as WeatherData).windGust = value as Double?
    }

    override fun get(receiver: Any?): Any? {
        val data = receiver as WeatherData
        val reference = data.managedObject
        val windGust: Double?
        if (reference == null) {
            windGust = data.windGustValue
        } else {
            val propertyInfo = reference.metadata.propertyInfoOrThrow("windGust")
            val objectPointer = reference.objectPointer
            val buffer = realm_value_t()
            // ptr is internal to the Realm interop module
            val objectPtr = objectPointer.ptr
            val interopConstant = io.realm.kotlin.internal.interop.h0.a
            val bufferPtr = buffer.a
            // The native read must fill the buffer before its type is inspected below.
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
            // The result stays boxed as Double?, so a stored null is returned as null rather than
            // throwing.
            windGust = if (value != null) realmcJNI.realm_value_t_dnum_get(value.a, value) else null
        }
        return windGust
    }

    companion object {
        /**
         * The descriptor returns java/lang/Double, the boxed type that allows this null result.
         */
        @JvmField
        val INSTANCE = WindGustProperty(WeatherData::class.java, "windGust", "getWindGust()Ljava/lang/Double;")
    }
}
