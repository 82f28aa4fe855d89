/*
 * Reflective property reference over the BsonObjectId _id of a PlantSite; get and set go straight
 * to the Kotlin property, and the shared INSTANCE names the owner class and getter descriptor.
 */
package app.model.property

import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantSite

import kotlin.jvm.internal.MutablePropertyReference1Impl

import org.mongodb.kbson.BsonObjectId

class PlantSiteIdProperty(owner: Class<*>, name: String, signature: String) :
    MutablePropertyReference1Impl(owner, name, signature, 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as PlantSite)._id
    }

    /**
     * Anything other than a BsonObjectId, null included, fails the cast and throws before
     * assignment.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as PlantSite)._id = value as BsonObjectId
    }

    companion object {
        @JvmField
        val INSTANCE = PlantSiteIdProperty(
            PlantSite::class.java,
            "_id",
            "get_id()Lorg/mongodb/kbson/BsonObjectId;"
        )
    }
}
