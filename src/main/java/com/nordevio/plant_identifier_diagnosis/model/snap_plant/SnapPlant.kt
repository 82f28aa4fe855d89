package com.nordevio.plant_identifier_diagnosis.model.snap_plant

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.ObjectId

/**
 * Stored record of one identified plant.
 */
open class SnapPlant : RealmObject {
    @PrimaryKey
    var _id: ObjectId = ObjectId()

    var plantName: String

    var type: String

    var addedTimestamp: Long

    var localImageUri: String

    var originalPlant: String


    /**
     * New plants start with empty strings, including type, and timestamp 0; _id comes from
     * ObjectId().
     */
    constructor() : super() {
        this.plantName = ""
        this.type = ""
        this.addedTimestamp = 0L
        this.localImageUri = ""
        this.originalPlant = ""
    }
}
