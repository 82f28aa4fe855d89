/*
 * Gives get and set access to the _id of a WeatherSettingsData through the shared INSTANCE. Reads
 * go through the id property and writes go through setId, with no branch on managed state.
 */
package app.weather.properties

import bson.BsonObjectId
import com.nordevio.plant_identifier_diagnosis.model.weather.WeatherSettingsData
import kotlin.jvm.internal.o_2

/**
 * Property for `_id` with type `org.mongodb.kbson.BsonObjectId`.
 */

class IdProperty(owner: Class<*>, name: String, signature: String) : o_2(owner, name, signature) {
    override fun get(receiver: Any?): Any? = (receiver as WeatherSettingsData).id

    /**
     * A null value, or one that is not a BsonObjectId, fails the cast and throws.
     */
    override fun g(receiver: Any?, value: Any?) = (receiver as WeatherSettingsData).setId(value as BsonObjectId)

    companion object {
        @JvmField
        val INSTANCE = IdProperty(WeatherSettingsData::class.java, "_id", "get_id()Lorg/mongodb/kbson/BsonObjectId;")
    }
}
