/*
 * Reads and writes a SnapDiagnosis object's addedTimestamp as a Long, using the plain field while
 * objectReference is null and the bound Realm native object otherwise. A write to a bound object
 * validates it, refuses the primary key and stores the value as a native integer through a
 * temporary allocator. A read returns that native integer as a Long with no narrowing.
 */
package app.diagnosis.realm

import com.nordevio.plant_identifier_diagnosis.model.snap_diagnosis.SnapDiagnosis
import io.realm.kotlin.internal.interop.p_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.jvm.internal.o_2
import memory.Allocators

public class SnapDiagnosisTimestampProperty(owner: Class<*>, name: String, signature: String) : o_2(owner, name, signature) {
    public companion object {
        public val instance: SnapDiagnosisTimestampProperty = SnapDiagnosisTimestampProperty(
            SnapDiagnosis::class.java,
            "addedTimestamp",
            "getAddedTimestamp()J"
        )
    }

    public override fun g(obj: Any?, value: Any?) {
        val receiver: SnapDiagnosis = obj as SnapDiagnosis
        // Any Number is accepted and converted with toLong, so 1.7E3 becomes 1700 and 12.9 becomes
        // 12. A null value throws.
        val timestamp = (value as Number).toLong()
        val mediator = receiver.objectReference
        if (mediator == null) {
            receiver.addedTimestampValue = timestamp // Direct field access
        } else {
            // Held as a nullable Long for the native transport call.
            val longValue: Long? = timestamp
            // Checked before reading metadata or touching native memory.
            mediator.checkValid()
            val objRef = mediator.metadata
            val property = objRef.getProperty("addedTimestamp")
            val primaryKeyProperty = objRef.primaryKeyProperty
            val primaryKey: p_2? = primaryKeyProperty?.let { p_2(it.key) }
            val propertyKey: Long = property.key
            // Writing the primary key throws IllegalArgumentException instead of reaching native
            // code.
            if (primaryKey != null &&
                p_2.a(propertyKey, primaryKey)) {
                val primaryKeyMeta = objRef.getPropertyByKey(primaryKey.a)!!
                throw IllegalArgumentException(
                    "Cannot update primary key property '${mediator.className}.${primaryKeyMeta.name}'"
                )
            } else {
                // Freed in finally so the native buffer is released even if realm_set_value
                // throws.
                val writer = Allocators.create()
                try {
                    val pointer = mediator.objectPointer
                    if ((longValue as Any?) is ByteArray) {
                        val realmValue: realm_value_t = writer.transportByteArray(longValue as ByteArray)
                        realmcJNI.realm_set_value(
                            pointer.`getPtr$cinterop_release`(),
                            propertyKey,
                            realmValue.a,
                            realmValue,
                            false
                        )
                    } else {
                        // Stored as a native long with no conversion, so any Long round-trips
                        // unchanged.
                        val realmValue: realm_value_t = writer.transportLong(longValue)
                        realmcJNI.realm_set_value(
                            pointer.`getPtr$cinterop_release`(),
                            propertyKey,
                            realmValue.a,
                            realmValue,
                            false
                        )
                    }
                } finally {
                    writer.free()
                }
            }
        }
    }

    @Suppress(names = arrayOf("UNCHECKED_CAST"))
    public override fun get(obj: Any?): Any? {
        val receiver: SnapDiagnosis = obj as SnapDiagnosis
        val mediator = receiver.objectReference
        if (mediator == null) {
            // The Long field is returned boxed.
            val returnValue: Any = receiver.addedTimestampValue // Direct field access
            return returnValue
        } else {
            val property = mediator.metadata.getProperty("addedTimestamp")
            // Filled in place by realm_get_value before its type is read.
            var value: realm_value_t? = realm_value_t()
            realmcJNI.realm_get_value(mediator.objectPointer.`getPtr$cinterop_release`(),
                property.key,
                value.a,
                value)
            val type: Int = realmcJNI.realm_value_t_type_get(
                value.a,
                value)
            // type 0 is the native null value
            value = if (type == 0) null else value

            // The native integer comes back as a Long with no narrowing; a native null makes !!
            // throw NullPointerException.
            return value?.let {realmcJNI.realm_value_t_integer_get(
                it.a,
                it)}!!
        }
    }
}
