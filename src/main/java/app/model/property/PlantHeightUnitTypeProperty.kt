/*
 * Reads and writes PlantHeightData.heightUnitType, a nullable String, for reflective callers.
 * Without a realmOwner the object's own field is used; with one, get fills a realm_value_t for the
 * column found by name and returns null for native type 0 or the string otherwise, and set checks
 * the owner, stops on the primary-key column and writes either a native null or a string value
 * built in a tracking allocator that the finally block frees.
 */
package app.model.property

import androidx.fragment.app.j0_2

import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantHeightData

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

import allocation.ValueAllocators

import kotlin.jvm.internal.MutablePropertyReference1Impl

import policy.UpdatePolicy

class PlantHeightUnitTypeProperty(
    owner: Class<*>,
    name: String,
    signature: String
) : MutablePropertyReference1Impl(owner, name, signature) {

    companion object {
        val heightUnitTypeProperty = PlantHeightUnitTypeProperty(PlantHeightData::class.java, "heightUnitType", "getHeightUnitType()Ljava/lang/String;")
    }

    override fun get(receiver: Any): Any? {
        return (receiver as PlantHeightData).let { entity ->
            val ownerLocal = entity.realmOwner
            // No owner: the plain field is returned, which may be null.
            if (ownerLocal == null) {
                entity.heightUnitType
            } else {
                val propertyInfo = ownerLocal.classMetadata.propertyByName("heightUnitType")
                val objectPointer = ownerLocal.objectPointer
                val nativeValue = realm_value_t()
                val ptr = objectPointer.`getPtr$cinterop_release`()
                io.realm.kotlin.internal.interop.h0.a
                val valuePointer = nativeValue.a
                // Fills nativeValue in place; its type tag is checked before the string is read
                // from the same struct.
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
                // Example: a stored string "m" comes back unchanged; a null column reads as type 0
                // and returns null.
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
        (receiver as PlantHeightData).let {
            // Null is accepted and later stored as a native null; a non-String value throws
            // ClassCastException.
            val v = value as String?
            val ownerLocal = it.realmOwner
            if (ownerLocal == null) {
                it.heightUnitType = v
            } else {
                // Runs before the metadata lookup and the native write.
                ownerLocal.checkValid()
                val propertyInfo = ownerLocal.classMetadata.propertyByName("heightUnitType")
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
                // class and primary-key property, before any allocation.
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
                // Owns the native value built below; freed in finally even if realm_set_value
                // throws.
                val allocator = ValueAllocators.trackingAllocator()
                try {
                    val objectPointer = ownerLocal.objectPointer
                    // A null value takes the native-null path, so null is stored as null and not
                    // turned into a string.
                    if (v == null) {
                        val realmValue = allocator.nullValue()
                        val ptr = objectPointer.`getPtr$cinterop_release`()
                        io.realm.kotlin.internal.interop.h0.a
                        realmcJNI.realm_set_value(ptr, i, realmValue.a, realmValue, false)
                    } else {
                        val realmValue = allocator.stringValue(v)
                        val ptr = objectPointer.`getPtr$cinterop_release`()
                        io.realm.kotlin.internal.interop.h0.a
                        realmcJNI.realm_set_value(ptr, i, realmValue.a, realmValue, false)
                    }
                } finally {
                    allocator.free()
                }
            }
        }
    }
}
