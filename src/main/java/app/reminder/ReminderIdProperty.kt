/*
 * Reflective read and write reference to Reminder._id. Its getter signature reports a BsonObjectId
 * return type.
 */
package app.reminder

import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import kotlin.jvm.internal.MutablePropertyReference1Impl
import objectids.RecordObjectId

@Suppress("PropertyName")
internal object ReminderIdProperty :
    MutablePropertyReference1Impl(Reminder::class.java, "_id", "get_id()Lorg/mongodb/kbson/BsonObjectId;") {
    /**
     * value must be a RecordObjectId, or the cast fails before the id is replaced.
     */
    override operator fun set(
        receiver: Any?,
        value: Any?,
    ) {
        (receiver as Reminder)._id = value as RecordObjectId
    }

    override operator fun get(receiver: Any?): Any? {
        return (receiver as Reminder)._id
    }
}
