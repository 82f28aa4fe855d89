/*
 * Exposes the _id of a WeatherData as a shared INSTANCE property object that reads and writes it
 * only through the model's getObjectId and setObjectId, with no managed or unmanaged branching of
 * its own.
 */
package app.weather.properties

import app.bson.BsonObjectId
import com.nordevio.plant_identifier_diagnosis.model.weather.WeatherData

class IdProperty2(owner: Class<*>, name: String, signature: String) :
    kotlin.jvm.internal.o_2(owner, name, signature) {

    /**
     * Null fails the non-null cast to BsonObjectId.
     */
    override fun g(receiver: Any?, value: Any?) {
        (receiver as WeatherData).setObjectId(value as BsonObjectId)
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as WeatherData).let { it.getObjectId() }
    }

    companion object {
        @JvmField
        val INSTANCE = IdProperty2(WeatherData::class.java, "_id",
            "get_id()Lorg/mongodb/kbson/BsonObjectId;")
    }
}
