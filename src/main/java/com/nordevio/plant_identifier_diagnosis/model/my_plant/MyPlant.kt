/*
 * Stores a plant in Realm with scalar fields plus lists of reminders, notes, height and pot-size
 * entries. The sites that hold the plant are not stored here but computed from each site's plants
 * list.
 */
package com.nordevio.plant_identifier_diagnosis.model.my_plant

import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.BsonObjectId

open class MyPlant : RealmObject {
    /**
     * Each new instance generates a fresh BsonObjectId, so an unsaved plant already has a unique
     * primary key unless one is assigned.
     */
    @PrimaryKey
    var _id: BsonObjectId = BsonObjectId()

    var plantName: String = ""

    var addedTimestamp: Long = 0L

    var localImagePath: String = ""

    var originalPlant: String = ""

    // Sites whose "plants" list contains this plant
    val plantSite: RealmResults<PlantSite> by backlinks(PlantSite::plants)

    var reminders: RealmList<Reminder> = realmListOf()

    var notes: RealmList<PlantNoteData> = realmListOf()

    var plantHeight: RealmList<PlantHeightData> = realmListOf()

    var potSize: RealmList<PlantPotSizeData> = realmListOf()
}
