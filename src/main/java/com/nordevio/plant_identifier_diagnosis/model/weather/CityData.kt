/*
 * Stores a city in Realm with its name, country id and coordinates, keyed by an ObjectId generated
 * for each new instance.
 */
package com.nordevio.plant_identifier_diagnosis.model.weather

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.ObjectId

open class CityData : RealmObject {
    @PrimaryKey
    var _id: ObjectId = ObjectId()
    var cityName: String = ""
    var countryId: String = ""
    /**
     * A default of 0.0 cannot be told apart from a real zero coordinate.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
