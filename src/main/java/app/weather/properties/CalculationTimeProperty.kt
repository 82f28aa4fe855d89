/*
 * Reads and writes the calculationTime long of a WeatherData through a property object exposed as
 * a shared INSTANCE. Writing goes through the model's own property. Reading returns the plain
 * backing value when managedObject is null, and otherwise fetches the long from Realm native
 * storage by property key. The file-level suppression lets the getter reach interop members that
 * are internal to the Realm module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.weather.properties

import com.nordevio.plant_identifier_diagnosis.model.weather.WeatherData
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

class CalculationTimeProperty(owner: Class<*>, name: String, signature: String) :
    kotlin.jvm.internal.o_2(owner, name, signature) {

    /**
     * Accepts any Number and narrows it with toLong, so an Int 5 stores 5 and a Double 3.9 stores
     * 3; a null value fails the cast.
     */
    override fun g(receiver: Any?, value: Any?) {
        (receiver as WeatherData).calculationTime = (value as Number).toLong()
    }

    override fun get(receiver: Any?): Any? {
        val data = receiver as WeatherData
        val reference = data.managedObject
        val calculationTime: Long
        if (reference == null) {
            calculationTime = data.calculationTimeValue
        } else {
            val propertyInfo = reference.metadata.propertyInfoOrThrow("calculationTime")
            val objectPointer = reference.objectPointer
            val buffer = realm_value_t()
            // ptr is internal to the Realm interop module
            val objectPtr = objectPointer.ptr
            val interopConstant = io.realm.kotlin.internal.interop.h0.a
            val bufferPtr = buffer.a
            // The native read fills the fresh buffer first, because the type check and the integer
            // read below both take their data from it.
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
            val longValue: Long? = if (value != null) realmcJNI.realm_value_t_integer_get(value.a, value) else null
            // A stored null reaches !! as null and throws NullPointerException, since this field
            // is a non-null long.
            calculationTime = longValue!!
        }
        return calculationTime
    }

    companion object {
        /**
         * The signature ends in J, the JVM descriptor for a primitive long return.
         */
        @JvmField
        val INSTANCE = CalculationTimeProperty(WeatherData::class.java, "calculationTime", "getCalculationTime()J")
    }
}
