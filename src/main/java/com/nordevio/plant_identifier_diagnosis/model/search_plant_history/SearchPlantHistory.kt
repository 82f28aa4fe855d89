/*
 * Stores one plant search result as a Realm object with its names, image location and the time it
 * was added.
 */
package com.nordevio.plant_identifier_diagnosis.model.search_plant_history

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

import org.mongodb.kbson.BsonObjectId

class SearchPlantHistory : RealmObject {
    /**
     * Each new instance gets a fresh BsonObjectId as its primary key unless one is assigned.
     */
    @PrimaryKey
    var _id: BsonObjectId = BsonObjectId()

    var scientificName: String = ""

    var commonNames: RealmList<String> = realmListOf()

    var imageUri: String = ""

    var addedTimestamp: Long = 0
}
