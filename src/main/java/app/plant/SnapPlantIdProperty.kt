/*
 * Gives reflective get and set access to SnapPlant._id through the Kotlin field alone, with no
 * native Realm branch.
 */
package app.plant

import com.nordevio.plant_identifier_diagnosis.model.snap_plant.SnapPlant
import kotlin.jvm.internal.o_2
import org.mongodb.kbson.BsonObjectId

class SnapPlantIdProperty(owner: Class<*>, name: String, signature: String) : o_2(owner, name, signature) {
    override fun get(receiver: Any?): Any? = (receiver as SnapPlant)._id
    /**
     * Anything but a BsonObjectId, null included, fails the cast.
     */
    override fun g(receiver: Any?, value: Any?) {
        (receiver as SnapPlant)._id = value as BsonObjectId
    }

    companion object {
        @JvmField
        public val idProperty: SnapPlantIdProperty = SnapPlantIdProperty(SnapPlant::class.java, "_id", "get_id()Lorg/mongodb/kbson/BsonObjectId;")
    }
}
