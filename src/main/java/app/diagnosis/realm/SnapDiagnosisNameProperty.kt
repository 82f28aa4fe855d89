/*
 * Reads and writes a SnapDiagnosis object's diagName, using the plain field while objectReference
 * is null and the bound Realm native object otherwise. On the native path, g validates the
 * reference, refuses to write the primary key, marshals the string in a temporary allocator and
 * calls realm_set_value. get reads the native value and maps the native null type to null.
 */
package app.diagnosis.realm

import com.nordevio.plant_identifier_diagnosis.model.snap_diagnosis.SnapDiagnosis
import io.realm.kotlin.internal.interop.p_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.jvm.internal.o_2
import memory.Allocators

public class SnapDiagnosisNameProperty(owner: Class<*>, name: String, signature: String) : o_2(owner, name, signature) {
    public companion object {
        public val instance: SnapDiagnosisNameProperty = SnapDiagnosisNameProperty(
            SnapDiagnosis::class.java,
            "diagName",
            "getDiagName()Ljava/lang/String;"
        )
    }
    public override fun g(obj: Any?, value: Any?) {
        val receiver: SnapDiagnosis = obj as SnapDiagnosis
        // A null or non-String value throws here, before any field or native write.
        val newValue = value as String
        val mediator = receiver.objectReference
        if (mediator == null) {
            receiver.diagNameValue = newValue // Direct field access
        } else {
            // Checked before reading metadata or touching native memory.
            mediator.checkValid()
            val objRef = mediator.metadata
            val property = objRef.getProperty("diagName")
            val primaryKeyProperty = objRef.primaryKeyProperty
            val primaryKey: p_2? = primaryKeyProperty?.let { p_2(it.key) }
            val propertyKey: Long = property.key
            // A write aimed at the primary key throws IllegalArgumentException naming the class
            // and key, instead of reaching the native layer.
            if (primaryKey != null &&
                p_2.a(propertyKey, primaryKey)) {
                val primaryKeyMeta = objRef.getPropertyByKey(primaryKey.a)!!
                throw IllegalArgumentException(
                    "Cannot update primary key property '${mediator.className}.${primaryKeyMeta.name}'"
                )
            } else {
                // The allocator holds the native memory behind realmValue; finally frees it even
                // when realm_set_value throws.
                val writer = Allocators.create()
                try {
                    val realmValue: realm_value_t = writer.transportString(newValue)
                    realmcJNI.realm_set_value(
                        mediator.objectPointer.`getPtr$cinterop_release`(),
                        propertyKey,
                        realmValue.a,
                        realmValue,
                        false
                    )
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
            val returnValue: Any? = receiver.diagNameValue // Direct field access
            return returnValue
        } else {
            val property = mediator.metadata.getProperty("diagName")
            // realm_get_value fills this struct in place, then its type tag decides between null
            // and a string.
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

            // Returns the native string, or null when the stored type was 0.
            return value?.let {realmcJNI.realm_value_t_string_get(
                it.a,
                it)}
        }
    }
}
