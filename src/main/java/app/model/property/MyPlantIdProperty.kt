/*
 * Reflective property reference over the BsonObjectId _id of a MyPlant that simply delegates get
 * and set to the Kotlin property, with no Realm interop code of its own.
 */
package app.model.property

import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant

import kotlin.jvm.internal.MutablePropertyReference1Impl

import org.mongodb.kbson.BsonObjectId

class MyPlantIdProperty(owner: Class<*>, name: String, signature: String) :
    MutablePropertyReference1Impl(owner, name, signature, 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as MyPlant)._id
    }

    /**
     * A value that is not a BsonObjectId, including null, fails the cast and throws before
     * assignment.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MyPlant)._id = value as BsonObjectId
    }

    companion object {
        @JvmField
        val INSTANCE = MyPlantIdProperty(
            MyPlant::class.java,
            "_id",
            "get_id()Lorg/mongodb/kbson/BsonObjectId;"
        )
    }
}
