package com.nordevio.plant_identifier_diagnosis.model.weather

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.ObjectId

open class WeatherSettingsData : RealmObject {
    @PrimaryKey
    var _id: ObjectId = ObjectId()
    /**
     * New settings objects start with automatic location turned on until this is set false.
     */
    var isLocationAuto: Boolean = true

    // Stored key of the default (metric) unit type
    var weatherUnitType: String = "standard"
}
