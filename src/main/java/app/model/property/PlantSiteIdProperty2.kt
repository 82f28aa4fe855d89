/*
 * Singleton mutable property reference to PlantSite's _id; get and set cast the receiver to
 * PlantSite and read or assign _id directly, so any other receiver or value type fails its cast.
 */
package app.model.property

import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantSite
import kotlin.jvm.internal.MutablePropertyReference1Impl
import org.mongodb.kbson.BsonObjectId

object PlantSiteIdProperty2 : MutablePropertyReference1Impl(PlantSite::class.java, "_id", "get_id()Lorg/mongodb/kbson/BsonObjectId;", 0) {
    override fun get(receiver: Any?): BsonObjectId {
        val instance = receiver as PlantSite
        return instance._id
    }

    override fun set(receiver: Any?, value: Any?) {
        val instance = receiver as PlantSite
        instance._id = value as BsonObjectId
    }
}
