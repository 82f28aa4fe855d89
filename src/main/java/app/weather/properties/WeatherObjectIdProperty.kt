/*
 * Exposes WeatherData's objectId as the "_id" property. get returns the in-memory field with no
 * realm lookup, and set's cast makes a null or non-BsonObjectId value throw.
 */
package app.weather.properties

import com.nordevio.plant_identifier_diagnosis.model.weather.WeatherData
import kotlin.jvm.internal.MutablePropertyReference1Impl
import org.mongodb.kbson.BsonObjectId

object WeatherObjectIdProperty : MutablePropertyReference1Impl(WeatherData::class.java, "_id",
            "get_id()Lorg/mongodb/kbson/BsonObjectId;", 0) {

    override fun set(receiver: Any?, value: Any?) {
        (receiver as WeatherData).objectId = value as BsonObjectId
    }

    override fun get(receiver: Any?): BsonObjectId? = (receiver as WeatherData).objectId
}
