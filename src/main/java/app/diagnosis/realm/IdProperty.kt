/*
 * Accessor for the _id field of SnapDiagnosis: g casts the receiver and stores the value as a
 * BsonObjectId, and get returns the field directly, with no Realm handle involved.
 */
package app.diagnosis.realm

import com.nordevio.plant_identifier_diagnosis.model.snap_diagnosis.SnapDiagnosis

import kotlin.jvm.internal.o_2

import org.mongodb.kbson.BsonObjectId

class IdProperty(container: Class<*>, name: String, signature: String) :
    o_2(container, name, signature) {

    override fun g(receiver: Any?, value: Any?) {
        (receiver as SnapDiagnosis)._id = value as BsonObjectId
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as SnapDiagnosis)._id
    }

    companion object {
        @JvmField
        val INSTANCE = IdProperty(
            SnapDiagnosis::class.java,
            "_id",
            "get_id()Lorg/mongodb/kbson/BsonObjectId;"
        )
    }
}
