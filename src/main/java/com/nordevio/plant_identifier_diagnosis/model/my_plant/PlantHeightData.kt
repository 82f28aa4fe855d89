package com.nordevio.plant_identifier_diagnosis.model.my_plant

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.types.EmbeddedRealmObject

/**
 * Embedded in MyPlant, so Realm builds it through this no-argument constructor when reading stored
 * data.
 */
class PlantHeightData() : EmbeddedRealmObject {
    var isHeightActivated = false
    var firstHeight = 0
    var secondHeight = 0
    var heightUnitType: String = "m"

    /**
     * The plant that embeds this object through its `plantHeight` property.
     */
    val myPlant: MyPlant by backlinks(MyPlant::plantHeight)
}
