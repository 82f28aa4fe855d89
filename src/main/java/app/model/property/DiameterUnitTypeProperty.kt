/*
 * Reflective property reference that reads and writes the nullable string diameterUnitType of a
 * PlantPotSizeData. Both get and set first check objectReference. When it is null, the plain field
 * is used. Otherwise the column key is looked up in the object's metadata and the value moves
 * through the Realm native interop layer. Callers use the shared INSTANCE, whose constructor
 * arguments name the owner class, the property and the JVM descriptor of a getter returning
 * String.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.property

import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantPotSizeData

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

import kotlin.jvm.internal.MutablePropertyReference1Impl

import app.util3.TypeUtils

class DiameterUnitTypeProperty(owner: Class<*>, name: String, signature: String) :
    MutablePropertyReference1Impl(owner, name, signature, 0) {

    /**
     * Reads the column into a fresh realm_value_t and returns either null or its string content,
     * so a stored null comes back as Kotlin null.
     */
    override fun get(receiver: Any?): Any? {
        val data = receiver as PlantPotSizeData
        // Unmanaged objects keep the value in the object itself
        val realm = data.objectReference
            ?: return data.diameterUnitType

        val property = realm.metadata.getOrThrow("diameterUnitType")
        val value = realm_value_t()
        realmcJNI.realm_get_value(realm.objectPointer.ptr, property.key, realm_value_t.getCPtr(value), value)
        // Type 0 marks a null value
        val isNull = realmcJNI.realm_value_t_type_get(realm_value_t.getCPtr(value), value) == 0
        return if (isNull) null else realmcJNI.realm_value_t_string_get(realm_value_t.getCPtr(value), value)
    }

    override fun set(receiver: Any?, value: Any?) {
        val data = receiver as PlantPotSizeData
        // Accepts null or a String; any other type fails this cast with ClassCastException before
        // anything is written.
        val text = value as String?
        val realm = data.objectReference
            ?: return run {
                data.diameterUnitType = text
            }

        realm.checkValid()
        val metadata = realm.metadata
        val property = metadata.getOrThrow("diameterUnitType")
        val primaryKey = metadata.primaryKeyProperty?.key
        val key = property.key
        // A diameterUnitType column that is the class primary key is never overwritten; the write
        // throws IllegalArgumentException naming the class and property instead.
        if (primaryKey != null && key == primaryKey) {
            val primaryKeyProperty = metadata[primaryKey]!!
            throw IllegalArgumentException(
                "Cannot update primary key property '${realm.className}.${primaryKeyProperty.name}'"
            )
        }
        // The allocator builds the native transport value, and the finally block frees it even
        // when realm_set_value throws.
        val allocator = TypeUtils.createAllocator()
        try {
            val transport = if (text == null) allocator.nullTransport() else allocator.stringTransport(text)
            realmcJNI.realm_set_value(realm.objectPointer.ptr, key, realm_value_t.getCPtr(transport), transport, false)
        } finally {
            allocator.free()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = DiameterUnitTypeProperty(
            PlantPotSizeData::class.java,
            "diameterUnitType",
            "getDiameterUnitType()Ljava/lang/String;"
        )
    }
}
