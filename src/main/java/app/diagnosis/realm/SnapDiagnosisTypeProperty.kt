/*
 * Reads and writes a SnapDiagnosis object's snapDiagnosisType as a nullable string, using the
 * plain field while objectReference is null and the bound Realm native object otherwise. A write
 * to a bound object validates it, refuses the primary key and stores either a native null or the
 * string through a temporary allocator. A read maps the native null type back to Kotlin null, so
 * null round-trips on both paths.
 */
package app.diagnosis.realm

import com.nordevio.plant_identifier_diagnosis.model.snap_diagnosis.SnapDiagnosis
import io.realm.kotlin.internal.interop.p_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.jvm.internal.o_2
import memory.Allocators

public class SnapDiagnosisTypeProperty(owner: Class<*>, name: String, signature: String) : o_2(owner, name, signature) {
    public companion object {
        public val instance: SnapDiagnosisTypeProperty = SnapDiagnosisTypeProperty(
            SnapDiagnosis::class.java,
            "snapDiagnosisType",
            "getSnapDiagnosisType()Ljava/lang/String;"
        )
    }

    public override fun g(obj: Any?, value: Any?) {
        val receiver: SnapDiagnosis = obj as SnapDiagnosis
        // null is allowed; a non-String value throws ClassCastException.
        val newValue = value as String?
        val mediator = receiver.objectReference
        if (mediator == null) {
            receiver.snapDiagnosisTypeValue = newValue // Direct field access
        } else {
            // Checked before reading metadata or touching native memory.
            mediator.checkValid()
            val objRef = mediator.metadata
            val property = objRef.getProperty("snapDiagnosisType")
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
                    // A null value is written with transportNull, so the native field is cleared
                    // instead of holding a string.
                    if (newValue == null) {
                        val realmValue: realm_value_t = writer.transportNull()
                        realmcJNI.realm_set_value(
                            pointer.`getPtr$cinterop_release`(),
                            propertyKey,
                            realmValue.a,
                            realmValue,
                            false
                        )
                    } else {
                        val realmValue: realm_value_t = writer.transportString(newValue)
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
            val returnValue: Any? = receiver.snapDiagnosisTypeValue // Direct field access
            return returnValue
        } else {
            val property = mediator.metadata.getProperty("snapDiagnosisType")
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

            // Returns null for type 0 and otherwise the stored string, unlike the Int and Long
            // properties above, which throw on a native null.
            return value?.let {realmcJNI.realm_value_t_string_get(
                it.a,
                it)}
        }
    }

}
