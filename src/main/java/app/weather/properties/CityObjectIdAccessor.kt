/*
 * Gives reflective access to CityData's id under the property name "_id". get reads the field with
 * no realm lookup, and set's cast throws on null or on any value that is not a BsonObjectId.
 */
package app.weather.properties

import com.nordevio.plant_identifier_diagnosis.model.weather.CityData
import kotlin.jvm.internal.MutablePropertyReference1Impl
import org.mongodb.kbson.BsonObjectId

object CityObjectIdAccessor : MutablePropertyReference1Impl(CityData::class.java, "_id",
            "get_id()Lorg/mongodb/kbson/BsonObjectId;", 0) {

    override fun set(receiver: Any?, value: Any?) {
        (receiver as CityData).id = value as BsonObjectId
    }

    override fun get(receiver: Any?): BsonObjectId? = (receiver as CityData).id
}
