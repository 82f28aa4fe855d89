/*
 * Reads and writes the localImageUri string of a SnapDiagnosis in one of two places. With no Realm
 * object reference, the value lives in the object's own backing field. With a reference, it goes
 * through the native Realm value calls. The setter checks that the reference is valid and refuses
 * to write to the primary key column. It then converts the string through an allocator and writes
 * it to the native object. The getter fills a fresh realm_value_t from the native object and turns
 * the null type into a Kotlin null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.diagnosis.realm

import androidx.fragment.app.j0_2

import com.nordevio.plant_identifier_diagnosis.model.snap_diagnosis.SnapDiagnosis

import io.realm.kotlin.internal.interop.g0_2
import io.realm.kotlin.internal.interop.h0
import io.realm.kotlin.internal.interop.p_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

import kotlin.jvm.internal.o_2

import realmpolicy.ConflictPolicy
import sharedhelpers.SharedHelpers

class LocalImageUriProperty(container: Class<*>, name: String, signature: String) :
    o_2(container, name, signature) {

    override fun g(receiver: Any?, value: Any?) {
        val diagnosis = receiver as SnapDiagnosis
        // The cast to String fails for a null value, so this setter cannot clear the field even
        // though get can return null.
        val newValue = value as String
        val realmReference = diagnosis.objectReference
        if (realmReference == null) {
            // Unmanaged object: keep the value in its backing field
            diagnosis.localImageUriValue = newValue
        } else {
            // checkValid comes before any metadata or pointer use, so a stale reference fails here
            // rather than inside a native call.
            realmReference.checkValid()
            val classMetadata = realmReference.classMetadata
            val property = classMetadata.getProperty("localImageUri")
            val primaryKeyProperty = classMetadata.primaryKeyProperty
            // A class without a primary key yields null here, which skips the primary key guard
            // entirely.
            val primaryKeyColumnKey: p_2? =
                if (primaryKeyProperty != null) p_2(primaryKeyProperty.key) else null
            val columnKey = property.key
            // Only a write to the primary key column is rejected, and the message names both the
            // class and that key's property.
            if (primaryKeyColumnKey != null && p_2.a(columnKey, primaryKeyColumnKey)) {
                val primaryKeyMetadata = classMetadata.getPropertyByKey(primaryKeyColumnKey.a)!!
                throw IllegalArgumentException("Cannot update primary key property '${realmReference.className}.${primaryKeyMetadata.name}'")
            }
            ConflictPolicy.ERROR
            // The allocator owns the native memory behind the converted value, and the finally
            // block frees it whether or not realm_set_value throws.
            val allocator = SharedHelpers.createAllocator()
            try {
                val realmValue: realm_value_t = allocator.toRealmValue(newValue)
                val objectPtr = realmReference.objectPointer.ptr
                h0.a
                realmcJNI.realm_set_value(objectPtr, columnKey, realmValue.a, realmValue, false)
            } finally {
                allocator.free()
            }
        }
    }

    override fun get(receiver: Any?): Any? {
        val diagnosis = receiver as SnapDiagnosis
        val realmReference = diagnosis.objectReference
        val result: String?
        if (realmReference == null) {
            result = diagnosis.localImageUriValue
        } else {
            val property = realmReference.classMetadata.getProperty("localImageUri")
            val objectPointer = realmReference.objectPointer
            // A new realm_value_t is created on every read, so no native value state is shared
            // between calls.
            val realmValue = realm_value_t()
            val objectPtr = objectPointer.ptr
            h0.a
            val valuePtr = realmValue.a
            realmcJNI.realm_get_value(objectPtr, property.key, valuePtr, realmValue)
            val valueType = realmcJNI.realm_value_t_type_get(realmValue.a, realmValue)
            g0_2.d
            // Type 0 marks a null value
            val nullFlag = if (valueType == 0) 1 else 0
            val presentValue: realm_value_t?
            if (nullFlag == 1) {
                presentValue = null
            } else if (nullFlag != 0) {
                throw j0_2(0)
            } else {
                presentValue = realmValue
            }
            // For a value that is present, the string is read out of the same struct that
            // realm_get_value filled.
            result = if (presentValue != null) {
                realmcJNI.realm_value_t_string_get(presentValue.a, presentValue)
            } else {
                null
            }
        }
        return result
    }

    companion object {
        @JvmField
        val INSTANCE = LocalImageUriProperty(
            SnapDiagnosis::class.java,
            "localImageUri",
            "getLocalImageUri()Ljava/lang/String;"
        )
    }
}
