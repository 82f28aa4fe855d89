/*
 * Reads and writes PlantHeightData.secondHeight for reflective callers, choosing by realmOwner:
 * without an owner the object's own field is used, otherwise the value moves through Realm's
 * native interop on the owner's object pointer. Reads fill a realm_value_t from the column found
 * by name, treat native type 0 as null and narrow the integer to Int. Writes check the owner, stop
 * on the primary-key column, widen the Int to Long and build the native value in a tracking
 * allocator freed in a finally block.
 */
package app.model.property

import androidx.fragment.app.j0_2

import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantHeightData

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

import allocation.ValueAllocators

import kotlin.jvm.internal.MutablePropertyReference1Impl

import policy.UpdatePolicy

class PlantHeightSecondHeightProperty(
    owner: Class<*>,
    name: String,
    signature: String
) : MutablePropertyReference1Impl(owner, name, signature) {

    companion object {
        val secondHeightProperty = PlantHeightSecondHeightProperty(PlantHeightData::class.java, "secondHeight", "getSecondHeight()I")
    }

    override fun get(receiver: Any): Any {
        return (receiver as PlantHeightData).let { entity ->
            val ownerLocal = entity.realmOwner
            // No owner: the field is read directly and no native call is made.
            if (ownerLocal == null) {
                entity.secondHeight
            } else {
                // The column key is looked up by name in the owner's class metadata on every call.
                val propertyInfo = ownerLocal.classMetadata.propertyByName("secondHeight")
                val objectPointer = ownerLocal.objectPointer
                val nativeValue = realm_value_t()
                val ptr = objectPointer.`getPtr$cinterop_release`()
                io.realm.kotlin.internal.interop.h0.a
                val valuePointer = nativeValue.a
                // Fills nativeValue in place; its type tag and integer are read back from the same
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
                val longValue = if (realmValue != null) {
                    realmcJNI.realm_value_t_integer_get(realmValue.a, realmValue)
                } else {
                    null
                }
                // Example: a stored 150 is read as Long 150 and returned as Int 150. If the native
                // value was null, longValue is null and the !! throws NullPointerException.
                longValue?.toInt()!!
            }
        }
    }

    override fun set(receiver: Any, value: Any?) {
        (receiver as PlantHeightData).let {
            // Any Number is accepted and narrowed with toInt, e.g. 12.7 becomes 12; a null value
            // fails the cast.
            val v = (value as Number).toInt()
            val ownerLocal = it.realmOwner
            if (ownerLocal == null) {
                it.secondHeight = v
            } else {
                // Runs before the metadata lookup and the native write.
                ownerLocal.checkValid()
                val propertyInfo = ownerLocal.classMetadata.propertyByName("secondHeight")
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
                // class and its primary-key property, and no native write happens.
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
                // The allocator owns the native value built below; the finally block frees it even
                // if realm_set_value throws.
                val allocator = ValueAllocators.trackingAllocator()
                try {
                    val objectPointer = ownerLocal.objectPointer
                    // Widened because the native integer value is built from a Long, e.g. 42
                    // becomes 42L.
                    val boxed: Any = v.toLong()
                    if (boxed is ByteArray) {
                        val realmValue = allocator.binaryValue(boxed)
                        val ptr = objectPointer.`getPtr$cinterop_release`()
                        io.realm.kotlin.internal.interop.h0.a
                        realmcJNI.realm_set_value(ptr, i, realmValue.a, realmValue, false)
                    } else {
                        val realmValue = allocator.integerValue(boxed as Long)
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
