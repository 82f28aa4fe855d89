package com.nordevio.plant_identifier_diagnosis.model.my_plant

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.types.EmbeddedRealmObject

/**
 * Embedded, so it is saved and deleted together with the MyPlant that holds it.
 */
class PlantPotSizeData() : EmbeddedRealmObject {
    var isPotSizeActivated = false
    var firstDiameter = 0
    var secondDiameter = 0
    var diameterUnitType: String = "m"

    /**
     * The plant that embeds this object through its `potSize` property.
     */
    val myPlant: MyPlant by backlinks(MyPlant::potSize)
}
