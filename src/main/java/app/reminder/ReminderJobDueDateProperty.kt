/*
 * Reflective reference to ReminderJob.dueDate. An unmanaged job is read from its own dueDate
 * property, while a job with a Realm object behind it is read through the native Realm interface.
 * The native read fills a realm_value_t for the property key, checks its type, then takes the
 * integer out.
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

internal object ReminderJobDueDateProperty :
    MutablePropertyReference1Impl(ReminderJob::class.java, "dueDate", "getDueDate()J") {
    /**
     * Accepts any Number and converts it with toLong, e.g. an Int 1000 gives 1000L. Writing always
     * goes through the dueDate property, whatever realmObject holds.
     */
    override operator fun set(
        receiver: Any?,
        value: Any?,
    ) {
        (receiver as ReminderJob).dueDate = (value as Number).toLong()
    }

    override operator fun get(receiver: Any?): Any? {
        val reminderJob = receiver as ReminderJob
        // A null realmObject selects the plain property read.
        val objectRef = reminderJob.realmObject
        val dueDate: Long
        if (objectRef == null) {
            dueDate = reminderJob.dueDate
        } else {
            // Read the value straight from the managed Realm object.
            val property = objectRef.metadata.propertyKeyFor("dueDate")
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
            val missingValue: Long? = null
            if (nullMarker == 1) {
                realmValue = null
            } else if (nullMarker != 0) {
                throw j0_2(0)
            }
            // A present value is read as an integer. An absent one is null here, so the !! throws
            // NullPointerException instead of returning null.
            dueDate = (if (realmValue == null) missingValue else realmcJNI.realm_value_t_integer_get(realmValue.a, realmValue))!!
        }
        return dueDate
    }
}
