/*
 * Persists, through Realm, a named site grouping MyPlant records under a generated object-id key.
 */
package com.nordevio.plant_identifier_diagnosis.model.my_plant

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

import org.mongodb.kbson.BsonObjectId

class PlantSite : RealmObject {
    @PrimaryKey
    var _id: BsonObjectId = BsonObjectId()
    var addedTimestamp: Long = 0L
    var siteName: String = ""
    var plants: RealmList<MyPlant> = realmListOf()
}
