/*
 * Reads and writes the visibility int of a WeatherData through a property object exposed as a
 * shared INSTANCE. When managedObject is null, the getter returns the backing visibilityValue.
 * Otherwise it reads an integer from Realm native storage as a Long and narrows it to Int. The
 * file-level suppression lets the getter use interop members that are internal to the Realm
 * module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.weather.properties

import com.nordevio.plant_identifier_diagnosis.model.weather.WeatherData
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

class VisibilityProperty(owner: Class<*>, name: String, signature: String) :
    kotlin.jvm.internal.o_2(owner, name, signature) {

    /**
     * Any Number is narrowed with toInt: a Long 10000 stays 10000, a Double 2.5 becomes 2, and
     * null fails the cast.
     */
    override fun g(receiver: Any?, value: Any?) {
        (receiver as WeatherData).visibility = (value as Number).toInt()
    }

    override fun get(receiver: Any?): Any? {
        val data = receiver as WeatherData
        val reference = data.managedObject
        val visibility: Int
        if (reference == null) {
            visibility = data.visibilityValue
        } else {
            val propertyInfo = reference.metadata.propertyInfoOrThrow("visibility")
            val objectPointer = reference.objectPointer
            val buffer = realm_value_t()
            // ptr is internal to the Realm interop module
            val objectPtr = objectPointer.ptr
            val interopConstant = io.realm.kotlin.internal.interop.h0.a
            val bufferPtr = buffer.a
            // The buffer is filled here first, since both the type check and the integer read use
            // it.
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
            // Realm returns a Long, and toInt keeps only its low 32 bits, so 10000 stays 10000 but
            // 2147483648 becomes -2147483648. A stored null throws NullPointerException at !!.
            visibility = longValue!!.toInt()
        }
        return visibility
    }

    companion object {
        @JvmField
        val INSTANCE = VisibilityProperty(WeatherData::class.java, "visibility", "getVisibility()I")
    }
}
