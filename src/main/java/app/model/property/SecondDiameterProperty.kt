/*
 * Reflective property reference for the Int secondDiameter of a PlantPotSizeData. A null
 * objectReference means the Int field is read or written directly. Otherwise the column is
 * accessed through the Realm native interop layer as a 64-bit integer, so reads narrow with toInt
 * and writes widen with toLong. Callers use the shared INSTANCE, whose descriptor names a getter
 * returning a primitive int.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.property

import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantPotSizeData

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

import kotlin.jvm.internal.MutablePropertyReference1Impl

import app.util3.TypeUtils

class SecondDiameterProperty(owner: Class<*>, name: String, signature: String) :
    MutablePropertyReference1Impl(owner, name, signature, 0) {

    /**
     * The native read yields a Long that is narrowed with toInt before returning; a stored null
     * throws at stored!!.
     */
    override fun get(receiver: Any?): Any? {
        val data = receiver as PlantPotSizeData
        // Unmanaged objects keep the value in the object itself
        val realm = data.objectReference
            ?: return data.secondDiameter

        val property = realm.metadata.getOrThrow("secondDiameter")
        val value = realm_value_t()
        realmcJNI.realm_get_value(realm.objectPointer.ptr, property.key, realm_value_t.getCPtr(value), value)
        // Type 0 marks a null value
        val isNull = realmcJNI.realm_value_t_type_get(realm_value_t.getCPtr(value), value) == 0
        val stored: Long? = if (isNull) null else realmcJNI.realm_value_t_integer_get(realm_value_t.getCPtr(value), value)
        return stored!!.toInt()
    }

    override fun set(receiver: Any?, value: Any?) {
        val data = receiver as PlantPotSizeData
        // Number.toInt truncates: a Double 12.7 becomes 12, and a Long 3000000000 wraps to
        // -1294967296 before it is stored either way.
        val intValue = (value as Number).toInt()
        val realm = data.objectReference
            ?: return run {
                data.secondDiameter = intValue
            }

        realm.checkValid()
        val metadata = realm.metadata
        val property = metadata.getOrThrow("secondDiameter")
        val primaryKey = metadata.primaryKeyProperty?.key
        val key = property.key
        // A secondDiameter column that is the class primary key is never overwritten;
        // IllegalArgumentException is thrown instead.
        if (primaryKey != null && key == primaryKey) {
            val primaryKeyProperty = metadata[primaryKey]!!
            throw IllegalArgumentException(
                "Cannot update primary key property '${realm.className}.${primaryKeyProperty.name}'"
            )
        }
        val allocator = TypeUtils.createAllocator()
        try {
            // The Int is widened back to Long because the integer transport takes a Long; the
            // allocator is freed in finally even if the write throws.
            val transport = allocator.longTransport(intValue.toLong())
            realmcJNI.realm_set_value(realm.objectPointer.ptr, key, realm_value_t.getCPtr(transport), transport, false)
        } finally {
            allocator.free()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = SecondDiameterProperty(
            PlantPotSizeData::class.java,
            "secondDiameter",
            "getSecondDiameter()I"
        )
    }
}
