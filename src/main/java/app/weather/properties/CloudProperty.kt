/*
 * Gives get and set access to the cloud value of a WeatherData through the shared INSTANCE. The
 * getter returns the plain field when the object has no managedObject; otherwise it reads the
 * stored integer through realmcJNI into a realm_value_t and narrows it to Int. The setter always
 * goes through setCloud.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.weather.properties

import com.nordevio.plant_identifier_diagnosis.model.weather.WeatherData
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.jvm.internal.o_2

/**
 * Property for `cloud` with type `kotlin.Int`.
 */

class CloudProperty(owner: Class<*>, name: String, signature: String) : o_2(owner, name, signature) {
    override fun get(receiver: Any?): Any? = (receiver as WeatherData).run {
        val managedObject = managedObject
        if (managedObject == null) {
            cloud
        } else {
            val schemaProperty = managedObject.metadata.propertyByName("cloud")
            val transport = realm_value_t()
            realmcJNI.realm_get_value(managedObject.objectPointer.ptr, schemaProperty.key, transport.a, transport)
            // A stored value of type 0 is read as null
            val value = if (realmcJNI.realm_value_t_type_get(transport.a, transport) == 0) null else transport
            // toInt keeps only the low 32 bits, so a stored 2147483648 reads back as -2147483648.
            val longValue: Long? = if (value != null) realmcJNI.realm_value_t_integer_get(value.a, value) else null
            val result: Int? = longValue?.toInt()
            // If the stored value is null, this throws NullPointerException, because the getter
            // promises a non-null Int.
            result!!
        }
    }

    /**
     * Any Number is accepted and truncated toward zero, so 3.9 is stored as 3.
     */
    override fun g(receiver: Any?, value: Any?) = (receiver as WeatherData).setCloud((value as Number).toInt())

    companion object {
        @JvmField
        val INSTANCE = CloudProperty(WeatherData::class.java, "cloud", "getCloud()I")
    }
}
