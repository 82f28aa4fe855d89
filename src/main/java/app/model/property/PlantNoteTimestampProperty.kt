/*
 * Reads and writes PlantNoteData.timestamp, a Long, for reflective callers. Without a realmOwner
 * the plain field is used; with one, get fills a realm_value_t from the column found by name and
 * returns its integer, and set checks the owner, stops on the primary-key column and writes the
 * Long as a native integer built in a tracking allocator that a finally block frees.
 */
package app.model.property

import androidx.fragment.app.j0_2

import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantNoteData

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

import allocation.ValueAllocators

import kotlin.jvm.internal.MutablePropertyReference1Impl

import policy.UpdatePolicy

class PlantNoteTimestampProperty(
    owner: Class<*>,
    name: String,
    signature: String
) : MutablePropertyReference1Impl(owner, name, signature) {

    companion object {
        val timestampProperty = PlantNoteTimestampProperty(PlantNoteData::class.java, "timestamp", "getTimestamp()J")
    }

    override fun get(receiver: Any): Any {
        return (receiver as PlantNoteData).let { entity ->
            val ownerLocal = entity.realmOwner
            if (ownerLocal == null) {
                // No owner: the field is returned and no native call is made.
                entity.timestamp
            } else {
                val propertyInfo = ownerLocal.classMetadata.propertyByName("timestamp")
                val objectPointer = ownerLocal.objectPointer
                val nativeValue = realm_value_t()
                val ptr = objectPointer.`getPtr$cinterop_release`()
                io.realm.kotlin.internal.interop.h0.a
                val valuePointer = nativeValue.a
                // Fills nativeValue in place; the type tag and integer are read back from the same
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
                // A stored 5000 returns 5000L; a null column gives type 0, a null longValue, and a
                // NullPointerException from the !!.
                longValue!!
            }
        }
    }

    override fun set(receiver: Any, value: Any?) {
        (receiver as PlantNoteData).let {
            // Any Number is accepted and converted with toLong, e.g. 3.9 becomes 3 and an Int 7
            // becomes 7L; a null value fails the cast.
            val v = (value as Number).toLong()
            val ownerLocal = it.realmOwner
            if (ownerLocal == null) {
                it.timestamp = v
            } else {
                val boxed: Any = v
                // Runs before any metadata lookup or native write.
                ownerLocal.checkValid()
                val propertyInfo = ownerLocal.classMetadata.propertyByName("timestamp")
                val i = propertyInfo.key
                val mediator = ownerLocal.classMetadata
                val primaryKey = mediator.primaryKeyProperty
                val pointer = primaryKey
                // The value compared in the guard below is built only when the class metadata has
                // a primaryKeyProperty; with none, the guard is skipped.
                val primaryKeyProperty = if (pointer != null) {
                    io.realm.kotlin.internal.interop.p_2(pointer.key)
                } else {
                    null
                }
                // When this check holds, the set stops with IllegalArgumentException naming the
                // class and primary-key property, and nothing is written.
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
                // Owns the native value built below; the finally block frees it even if
                // realm_set_value throws.
                val allocator = ValueAllocators.trackingAllocator()
                try {
                    val objectPointer = ownerLocal.objectPointer
                    if (boxed is ByteArray) {
                        val realmValue = allocator.binaryValue(boxed)
                        val ptr = objectPointer.`getPtr$cinterop_release`()
                        io.realm.kotlin.internal.interop.h0.a
                        realmcJNI.realm_set_value(ptr, i, realmValue.a, realmValue, false)
                    } else {
                        // The Long is wrapped as a native integer value and written to the column
                        // with key i.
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
