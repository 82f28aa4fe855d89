// LongPointerWrapper.ptr is internal to the interop module
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.plant

import androidx.fragment.app.j0_2
import app.realm.memory.NativeAllocators
import com.nordevio.plant_identifier_diagnosis.model.snap_plant.SnapPlant
import io.realm.kotlin.internal.interop.g0_2
import io.realm.kotlin.internal.interop.h0
import io.realm.kotlin.internal.interop.p_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.jvm.internal.o_2

/**
 * Switches on whether the SnapPlant has a realm reference: without one, addedTimestamp is read and
 * written as a plain Kotlin field; with one, it goes through native Realm calls keyed by the
 * column of that name.
 */
class SnapPlantAddedTimestampProperty(owner: Class<*>, name: String, signature: String) : o_2(owner, name, signature) {
    override fun get(receiver: Any?): Any? {
        val realmObjectReference = (receiver as SnapPlant).realmReference
        return if (realmObjectReference == null) {
            receiver.addedTimestamp
        } else {
            val propertyInfo = realmObjectReference.metadata.propertyByName("addedTimestamp")
            val rawReturn = realm_value_t()
            h0.a
            realmcJNI.realm_get_value(realmObjectReference.objectPointer.ptr, propertyInfo.key, rawReturn.a, rawReturn)
            val valueType = realmcJNI.realm_value_t_type_get(rawReturn.a, rawReturn)
            g0_2.d
            // value type 0 marks a null value
            val nullFlag = if (valueType == 0) 1 else 0
            // Example: a stored null gives valueType 0, so nullFlag is 1 and nullableProperty is
            // null; any other type keeps rawReturn for the integer read.
            val nullableProperty = if (nullFlag == 1) {
                null
            } else if (nullFlag != 0) {
                throw j0_2(0)
            } else {
                rawReturn
            }
            // The non-null assertion makes a stored null end in a NullPointerException, so a
            // managed read never returns null.
            nullableProperty?.let {
                realmcJNI.realm_value_t_integer_get(
                    it.a,
                    it
                )
            }!!
        }
    }

    override fun g(receiver: Any?, value: Any?) {
        val objRef = (receiver as SnapPlant).realmReference
        // Any Number is narrowed with toLong, e.g. Int 42 becomes 42L and Double 3.9 becomes 3L;
        // null or a non-Number fails the cast before any write.
        val longValue = (value as Number).toLong()
        if (objRef == null) {
            receiver.addedTimestamp = longValue
        } else {
            val boxedValue: Any = longValue
            // Runs before the metadata lookup and the allocation, so a failing check leaves no
            // native memory to free.
            objRef.checkValid()
            val columnInfo = objRef.metadata.propertyByName("addedTimestamp")
            val primaryKeyProperty = objRef.metadata.primaryKeyProperty
            val primaryKey = primaryKeyProperty?.key
            val p = primaryKey?.let { p_2(it) }
            val key = columnInfo.key
            // Writes to the primary key column are refused with an IllegalArgumentException naming
            // class and property, before the allocator exists.
            if (p != null && p_2.a(key, p)) {
                val primaryKeyName = objRef.metadata.propertyByKey(p.a)!!
                throw IllegalArgumentException("Cannot update primary key property '${objRef.className}.${primaryKeyName.name}'")
            }
            // Freed in the finally block, so the native value is released even when
            // realm_set_value throws.
            val allocator = NativeAllocators.newAllocator()
            val objectPointer = objRef.objectPointer
            try {
                // generic value dispatch; a Long never takes the byte-array branch
                if (boxedValue is ByteArray) {
                    val realmValue = allocator.byteArrayValue(boxedValue)
                    h0.a
                    realmcJNI.realm_set_value(objectPointer.ptr, key, realmValue.a, realmValue, false)
                } else {
                    val realmValue = allocator.longValue(boxedValue as Long)
                    h0.a
                    realmcJNI.realm_set_value(objectPointer.ptr, key, realmValue.a, realmValue, false)
                }
            } finally {
                allocator.free()
            }
        }
    }

    companion object {
        /**
         * Static shared instance; the descriptor getAddedTimestamp()J names a getter returning a
         * JVM long.
         */
        @JvmField
        public val addedTimestampProperty: SnapPlantAddedTimestampProperty = SnapPlantAddedTimestampProperty(SnapPlant::class.java, "addedTimestamp", "getAddedTimestamp()J")
    }
}
