/*
 * Read-only property reference for MyPlant.plantSite; it extends PropertyReference1Impl, so only
 * get is defined, returning plantSite from the receiver cast to MyPlant.
 */
package app.model.property

import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import kotlin.jvm.internal.PropertyReference1Impl

object MyPlantPlantSiteProperty : PropertyReference1Impl(MyPlant::class.java, "plantSite", "getPlantSite()Lio/realm/kotlin/query/RealmResults;", 0) {
    override fun get(receiver: Any?): Any? {
        val instance = receiver as MyPlant
        // Resolved through the backlinks delegate of MyPlant.
        return instance.plantSite
    }
}
