package com.nordevio.plant_identifier_diagnosis.model.snap_diagnosis

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.ObjectId

/**
 * Stored record of one diagnosis.
 */
open class SnapDiagnosis : RealmObject {
    @PrimaryKey
    var _id: ObjectId = ObjectId()

    var diagName: String

    var snapDiagnosisType: String

    var probability: Int

    var addedTimestamp: Long

    var localImageUri: String

    var originalDiagnosis: String

    /**
     * A new, unmanaged diagnosis starts as "healthy" with probability 0, empty text and timestamp
     * 0; _id comes from ObjectId().
     */
    constructor() {
        this.diagName = ""
        this.snapDiagnosisType = "healthy"
        this.probability = 0
        this.addedTimestamp = 0L
        this.localImageUri = ""
        this.originalDiagnosis = ""
    }
}
