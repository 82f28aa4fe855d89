/*
 * Reflective property reference for the String plantName of a MyPlant. Reading goes straight
 * through the Kotlin property. Writing splits on objectReference: unmanaged plants store the field
 * directly, and managed ones write the column through the Realm native interop layer after a
 * validity and primary-key check.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.property

import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

import kotlin.jvm.internal.MutablePropertyReference1Impl

import app.util3.TypeUtils

class MyPlantNameProperty(owner: Class<*>, name: String, signature: String) :
    MutablePropertyReference1Impl(owner, name, signature, 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as MyPlant).plantName
    }

    override fun set(receiver: Any?, value: Any?) {
        val plant = receiver as MyPlant
        // The cast rejects null as well as non-String values, so plantName can only be set to a
        // String.
        val text = value as String
        // Unmanaged objects keep the value in the object itself
        val realm = plant.objectReference
            ?: return run {
                plant.plantName = text
            }

        realm.checkValid()
        val metadata = realm.metadata
        val property = metadata.getOrThrow("plantName")
        val primaryKey = metadata.primaryKeyProperty?.key
        val key = property.key
        // A plantName column serving as the class primary key is never overwritten; the write
        // throws IllegalArgumentException naming the class and property.
        if (primaryKey != null && key == primaryKey) {
            val primaryKeyProperty = metadata[primaryKey]!!
            throw IllegalArgumentException(
                "Cannot update primary key property '${realm.className}.${primaryKeyProperty.name}'"
            )
        }
        // The native transport built from the allocator is released in finally even if
        // realm_set_value throws.
        val allocator = TypeUtils.createAllocator()
        try {
            val transport = allocator.stringTransport(text)
            realmcJNI.realm_set_value(realm.objectPointer.ptr, key, realm_value_t.getCPtr(transport), transport, false)
        } finally {
            allocator.free()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = MyPlantNameProperty(
            MyPlant::class.java,
            "plantName",
            "getPlantName()Ljava/lang/String;"
        )
    }
}
