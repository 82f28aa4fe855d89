/*
 * Gives get and set access to the nullable weatherUnitType text of a WeatherSettingsData through
 * the shared INSTANCE. Both directions branch on realmReference: when it is null, the plain field
 * is read or written. For a managed object, the getter reads the stored string through realmcJNI.
 * The setter checks the object, rejects writes to the primary key, and then writes either a null
 * or a string transport through realm_set_value. That transport lives in allocator memory that is
 * released in a finally block.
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
 * Property for `weatherUnitType` with type `kotlin.String?`.
 */

class WeatherUnitTypeProperty(owner: Class<*>, name: String, signature: String) : o_2(owner, name, signature) {
    override fun get(receiver: Any?): Any? = (receiver as WeatherSettingsData).run {
        val realmReference = realmReference
        if (realmReference == null) {
            weatherUnitType
        } else {
            val schemaProperty = realmReference.metadata.propertyByName("weatherUnitType")
            val transport = realm_value_t()
            realmcJNI.realm_get_value(realmReference.objectPointer.ptr, schemaProperty.key, transport.a, transport)
            // A stored value of type 0 is read as null
            val value = if (realmcJNI.realm_value_t_type_get(transport.a, transport) == 0) null else transport
            val result: String? = if (value != null) realmcJNI.realm_value_t_string_get(value.a, value) else null
            // A stored null is returned as null, because this property is nullable.
            result
        }
    }

    override fun g(receiver: Any?, value: Any?) {
        (receiver as WeatherSettingsData).run {
            // The cast accepts null, but any non-String value throws ClassCastException before
            // either branch runs.
            val text = value as String?
            val realmReference = realmReference
            if (realmReference == null) {
                weatherUnitType = text
            } else {
                // The object is checked before metadata is read or memory is allocated, so a
                // rejected object leaves no allocation behind.
                realmReference.checkValid()
                val metadata = realmReference.metadata
                val schemaProperty = metadata.propertyByName("weatherUnitType")
                // This is null when the schema declares no primary key, so the guard below is
                // skipped.
                val primaryKey = metadata.primaryKeyProperty?.let { p_2(it.key) }
                val key = schemaProperty.key
                // The primary key of a managed object cannot be changed
                if (primaryKey != null && p_2.a(key, primaryKey)) {
                    val primaryKeyProperty = metadata.propertyByKey(primaryKey.a)!!
                    throw IllegalArgumentException(
                        "Cannot update primary key property '${realmReference.className}.${primaryKeyProperty.name}'"
                    )
                }
                // The allocator is created only after the primary-key guard, so that throw needs
                // no cleanup.
                val allocator = Allocators.create()
                try {
                    // A null text is written as a null value rather than as a string, so the
                    // stored value reads back as null through the getter above.
                    val transport = if (text == null) allocator.nullValue() else allocator.stringValue(text)
                    realmcJNI.realm_set_value(realmReference.objectPointer.ptr, key, transport.a, transport, false)
                } finally {
                    // Freed only after realm_set_value returns or throws, since the transport lives in
                    // allocator memory.
                    allocator.free()
                }
            }
        }
    }

    companion object {
        @JvmField
        val INSTANCE = WeatherUnitTypeProperty(
            WeatherSettingsData::class.java,
            "weatherUnitType",
            "getWeatherUnitType()Ljava/lang/String;"
        )
    }
}
