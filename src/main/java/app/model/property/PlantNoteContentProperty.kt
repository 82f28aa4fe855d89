/*
 * Reads and writes PlantNoteData.content for reflective callers. Without a realmOwner the plain
 * field is used; with one, get reads the column found by name into a realm_value_t and returns the
 * string, or null for native type 0, while set checks the owner, stops on the primary-key column
 * and writes a string value built in a tracking allocator that is freed afterwards. Get may return
 * null, but set only accepts a non-null String.
 */
package app.model.property

import androidx.fragment.app.j0_2

import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantNoteData

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

import allocation.ValueAllocators

import kotlin.jvm.internal.MutablePropertyReference1Impl

import policy.UpdatePolicy

class PlantNoteContentProperty(
    owner: Class<*>,
    name: String,
    signature: String
) : MutablePropertyReference1Impl(owner, name, signature) {

    companion object {
        val contentProperty = PlantNoteContentProperty(PlantNoteData::class.java, "content", "getContent()Ljava/lang/String;")
    }

    override fun get(receiver: Any): Any? {
        return (receiver as PlantNoteData).let { entity ->
            val ownerLocal = entity.realmOwner
            // No owner: the field is returned directly.
            if (ownerLocal == null) {
                entity.content
            } else {
                val propertyInfo = ownerLocal.classMetadata.propertyByName("content")
                val objectPointer = ownerLocal.objectPointer
                val nativeValue = realm_value_t()
                val ptr = objectPointer.`getPtr$cinterop_release`()
                io.realm.kotlin.internal.interop.h0.a
                val valuePointer = nativeValue.a
                // Fills nativeValue in place; the type tag and string are read back from the same
                // struct.
                realmcJNI.realm_get_value(ptr, propertyInfo.key, valuePointer, nativeValue)
                val type = realmcJNI.realm_value_t_type_get(nativeValue.a, nativeValue)
                io.realm.kotlin.internal.interop.g0_2.d
                // Native type 0 stands for a null value
                val kind = if (type == 0) 1 else 0
                val realmValue = if (kind == 1) {
                    null
                } else if (kind != 0) {
                    throw j0_2(0)
                } else {
                    nativeValue
                }
                // Type 0 gives null, any other type is read as a string; e.g. a stored "watered"
                // returns "watered".
                if (realmValue != null) {
                    val text: String = realmcJNI.realm_value_t_string_get(realmValue.a, realmValue)
                    text
                } else {
                    null
                }
            }
        }
    }

    override fun set(receiver: Any, value: Any?) {
        (receiver as PlantNoteData).let {
            // A null or non-String value throws at this cast, so this setter cannot store null.
            val v = value as String
            val ownerLocal = it.realmOwner
            if (ownerLocal == null) {
                it.content = v
            } else {
                // Runs before any metadata lookup or native write.
                ownerLocal.checkValid()
                val propertyInfo = ownerLocal.classMetadata.propertyByName("content")
                val i = propertyInfo.key
                val mediator = ownerLocal.classMetadata
                val primaryKey = mediator.primaryKeyProperty
                val pointer = primaryKey
                val primaryKeyProperty = if (pointer != null) {
                    io.realm.kotlin.internal.interop.p_2(pointer.key)
                } else {
                    null
                }
                // When this check holds, the set stops with IllegalArgumentException naming the
                // class and primary-key property.
                if (primaryKeyProperty != null && io.realm.kotlin.internal.interop.p_2.a(
                        i,
                        primaryKeyProperty
                    )
                ) throw IllegalArgumentException(
                    "Cannot update primary key property '${ownerLocal.className}.${
                        mediator.propertyByKey((primaryKeyProperty as io.realm.kotlin.internal.interop.p_2).a)!!.name
                    }'"
                )

                val policy = UpdatePolicy.ERROR
                // The finally block frees this allocator's native value whether or not
                // realm_set_value succeeds.
                val allocator = ValueAllocators.trackingAllocator()
                try {
                    // No null branch is needed because v is non-null after the cast above.
                    val realmValue = allocator.stringValue(v)
                    val ptr = ownerLocal.objectPointer.`getPtr$cinterop_release`()
                    io.realm.kotlin.internal.interop.h0.a
                    realmcJNI.realm_set_value(ptr, i, realmValue.a, realmValue, false)
                } finally {
                    allocator.free()
                }
            }
        }
    }
}
