package com.nordevio.plant_identifier_diagnosis.model.my_plant

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList

class PlantNoteData : EmbeddedRealmObject {
    var content = ""
    var timestamp: Long = 0L
    /**
     * Starts as an empty list, so a note without images is stored empty, never null.
     */
    var imgUriList: RealmList<String> = realmListOf<String>()

    /**
     * The plant that embeds this object through its `notes` property.
     */
    val myPlant: MyPlant by backlinks(MyPlant::notes)
}
