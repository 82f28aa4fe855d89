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
 * Accesses SnapPlant.originalPlant two ways: directly on the Kotlin field while the object has no
 * realm reference, and through native Realm get and set calls on the originalPlant column once it
 * has one.
 */
class SnapPlantOriginalPlantProperty(owner: Class<*>, name: String, signature: String) : o_2(owner, name, signature) {
    override fun get(receiver: Any?): Any? {
        val realmObjectReference = (receiver as SnapPlant).realmReference
        return if (realmObjectReference == null) {
            receiver.originalPlant
        } else {
            val propertyInfo = realmObjectReference.metadata.propertyByName("originalPlant")
            val rawReturn = realm_value_t()
            h0.a
            // realm_get_value fills rawReturn for the looked-up column key; its type then decides
            // whether a string is read next.
            realmcJNI.realm_get_value(realmObjectReference.objectPointer.ptr, propertyInfo.key, rawReturn.a, rawReturn)
            val valueType = realmcJNI.realm_value_t_type_get(rawReturn.a, rawReturn)
            g0_2.d
            // value type 0 marks a null value
            val nullFlag = if (valueType == 0) 1 else 0
            // Example: valueType 0 sets nullFlag to 1 and the getter returns null; any nonzero
            // type sets it to 0 and the string is read.
            val nullableProperty = if (nullFlag == 1) {
                null
            } else if (nullFlag != 0) {
                throw j0_2(0)
            } else {
                rawReturn
            }
            nullableProperty?.let {
                realmcJNI.realm_value_t_string_get(
                    it.a,
                    it
                )
            }
        }
    }

    override fun g(receiver: Any?, value: Any?) {
        val objRef = (receiver as SnapPlant).realmReference
        // Null or a non-String fails this cast, so neither branch can store null.
        val newValue = value as String
        if (objRef == null) {
            receiver.originalPlant = newValue
        } else {
            // The validity check comes before the metadata and primary key work and before
            // allocation, so a failure leaks no native memory.
            objRef.checkValid()
            val columnInfo = objRef.metadata.propertyByName("originalPlant")
            val primaryKeyProperty = objRef.metadata.primaryKeyProperty
            val primaryKey = primaryKeyProperty?.key
            val p = primaryKey?.let { p_2(it) }
            val key = columnInfo.key
            // If the primary key test passes for this column, the setter throws
            // IllegalArgumentException naming the class and the key property, leaving the value
            // unchanged.
            if (p != null && p_2.a(key, p)) {
                val primaryKeyName = objRef.metadata.propertyByKey(p.a)!!
                throw IllegalArgumentException("Cannot update primary key property '${objRef.className}.${primaryKeyName.name}'")
            }
            // The finally block frees this allocator, and with it the native string, whether or
            // not realm_set_value throws.
            val allocator = NativeAllocators.newAllocator()
            try {
                val realmValue = allocator.stringValue(newValue)
                h0.a
                realmcJNI.realm_set_value(objRef.objectPointer.ptr, key, realmValue.a, realmValue, false)
            } finally {
                allocator.free()
            }
        }
    }

    companion object {
        @JvmField
        public val originalPlantProperty: SnapPlantOriginalPlantProperty = SnapPlantOriginalPlantProperty(SnapPlant::class.java, "originalPlant", "getOriginalPlant()Ljava/lang/String;")
    }
}
