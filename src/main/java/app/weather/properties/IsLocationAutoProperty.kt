/*
 * Gives get and set access to the isLocationAuto flag of a WeatherSettingsData through the shared
 * INSTANCE. Both directions branch on realmReference. Without one, the plain field is used. With
 * one, the getter reads the stored boolean through realmcJNI. The setter validates the object,
 * refuses to write the primary key, and then writes through realm_set_value, using a transport
 * built in allocator memory that is freed once the call ends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.weather.properties

import com.nordevio.plant_identifier_diagnosis.model.weather.WeatherSettingsData
import io.realm.kotlin.internal.interop.p_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.jvm.internal.o_2
import util.Allocators

/**
 * Property for `isLocationAuto` with type `kotlin.Boolean`.
 */

class IsLocationAutoProperty(owner: Class<*>, name: String, signature: String) : o_2(owner, name, signature) {
    override fun get(receiver: Any?): Any? = (receiver as WeatherSettingsData).run {
        val realmReference = realmReference
        if (realmReference == null) {
            isLocationAuto
        } else {
            val schemaProperty = realmReference.metadata.propertyByName("isLocationAuto")
            val transport = realm_value_t()
            realmcJNI.realm_get_value(realmReference.objectPointer.ptr, schemaProperty.key, transport.a, transport)
            // A stored value of type 0 is read as null
            val value = if (realmcJNI.realm_value_t_type_get(transport.a, transport) == 0) null else transport
            val result: Boolean? = if (value != null) realmcJNI.realm_value_t__boolean_get(value.a, value) else null
            // A stored null throws NullPointerException, because the flag is non-null.
            result!!
        }
    }

    override fun g(receiver: Any?, value: Any?) {
        (receiver as WeatherSettingsData).run {
            // The cast runs before either branch, so a null or non-Boolean value throws before
            // anything is written.
            val flag = value as Boolean
            val realmReference = realmReference
            if (realmReference == null) {
                isLocationAuto = flag
            } else {
                // This runs before the metadata lookup and the write, so anything it rejects stops
                // the setter before native memory is allocated.
                realmReference.checkValid()
                val metadata = realmReference.metadata
                val schemaProperty = metadata.propertyByName("isLocationAuto")
                // This is null when the schema has no primary key, which skips the check below.
                val primaryKey = metadata.primaryKeyProperty?.let { p_2(it.key) }
                val key = schemaProperty.key
                // The primary key of a managed object cannot be changed
                if (primaryKey != null && p_2.a(key, primaryKey)) {
                    val primaryKeyProperty = metadata.propertyByKey(primaryKey.a)!!
                    throw IllegalArgumentException(
                        "Cannot update primary key property '${realmReference.className}.${primaryKeyProperty.name}'"
                    )
                }
                // The allocator is created only after the primary-key check, so the throw above
                // leaves nothing to free.
                val allocator = Allocators.create()
                try {
                    val transport = allocator.booleanValue(flag)
                    realmcJNI.realm_set_value(realmReference.objectPointer.ptr, key, transport.a, transport, false)
                } finally {
                    allocator.free()
                }
            }
        }
    }

    companion object {
        @JvmField
        val INSTANCE = IsLocationAutoProperty(WeatherSettingsData::class.java, "isLocationAuto", "isLocationAuto()Z")
    }
}
