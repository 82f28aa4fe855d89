/*
 * Reflective reference to ReminderJob.reminderStatusType. An unmanaged job is read from its own
 * property, while a job with a Realm object behind it is read through the native Realm interface.
 * The native read fills a realm_value_t for the property key and checks its type. It then takes
 * out the string, or returns null when the value is absent.
 */
package app.reminder

import androidx.fragment.app.j0_2
import com.nordevio.plant_identifier_diagnosis.model.reminder.ReminderJob
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.g0_2
import io.realm.kotlin.internal.interop.h0
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ReminderJobStatusTypeProperty :
    MutablePropertyReference1Impl(
        ReminderJob::class.java,
        "reminderStatusType",
        "getReminderStatusType()Ljava/lang/String;")
{
    /**
     * value must be a non-null String, or the cast fails. The property is assigned directly,
     * whatever realmObject holds.
     */
    override operator fun set(
        receiver: Any?,
        value: Any?,
    ) {
        (receiver as ReminderJob).reminderStatusType = value as String
    }

    override operator fun get(receiver: Any?): Any? {
        val reminderJob = receiver as ReminderJob
        // A null realmObject selects the plain property read.
        val objectRef = reminderJob.realmObject
        var str: String?
        if (objectRef == null) {
            str = reminderJob.reminderStatusType
        } else {
            // Read the value straight from the managed Realm object.
            val property = objectRef.metadata.propertyKeyFor("reminderStatusType")
            // The property key comes from the object's metadata by name, so the name must match
            // the Realm schema.
            val objectPointer: LongPointerWrapper = objectRef.objectPointer
            var realmValue: realm_value_t? = realm_value_t()
            val pointer = objectPointer.ptr
            val interopMarker = h0.a
            val valuePointer = realmValue.a
            realmcJNI.realm_get_value(pointer, property.key, valuePointer, realmValue)
            // A type of 0 marks the stored value as absent, and the branch below then clears
            // realmValue.
            val valueType = realmcJNI.realm_value_t_type_get(realmValue.a, realmValue)
            g0_2.d
            val nullMarker: Int = if (valueType == 0) 1 else 0
            str = null
            if (nullMarker == 1) {
                realmValue = null
            } else if (nullMarker != 0) {
                throw j0_2(0)
            }
            // Unlike the dueDate reader, an absent value leaves str null, so this getter can
            // return null.
            if (realmValue != null) {
                val storedString = realmcJNI.realm_value_t_string_get(realmValue.a, realmValue)
                str = storedString
            }
        }
        return str
    }
}
