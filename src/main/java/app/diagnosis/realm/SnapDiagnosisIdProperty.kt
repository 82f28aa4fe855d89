/*
 * Gives get and set access to a SnapDiagnosis object's _id through the shared instance. get
 * returns the field, and g assigns it after casting the value to ObjectIdValue, which throws on
 * null or any other type.
 */
package app.diagnosis.realm

import bson.ObjectIdValue
import com.nordevio.plant_identifier_diagnosis.model.snap_diagnosis.SnapDiagnosis
import kotlin.jvm.internal.o_2

public class SnapDiagnosisIdProperty(owner: Class<*>, name: String, signature: String) : o_2(owner, name, signature) {
    public companion object {
        public val instance: SnapDiagnosisIdProperty = SnapDiagnosisIdProperty(
            SnapDiagnosis::class.java,
            "_id",
            "get_id()Lorg/mongodb/kbson/BsonObjectId;"
        )
    }

    override fun g(obj: Any?, value: Any?) {
        (obj as SnapDiagnosis)._id = (value as ObjectIdValue)
    }

    override fun get(obj: Any?): Any? {
        return (obj as SnapDiagnosis)._id
    }
}
