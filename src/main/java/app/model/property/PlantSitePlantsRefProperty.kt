/*
 * Second mutable property reference for PlantSite.plants, with the same name and getter signature
 * as PlantSitePlantsProperty and the same direct get and set; DEFAULT_FLAGS holds 0, the value
 * passed as the last constructor argument.
 */
package app.model.property

import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantSite
import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

object PlantSitePlantsRefProperty : MutablePropertyReference1Impl(PlantSite::class.java, "plants", "getPlants()Lio/realm/kotlin/types/RealmList;", 0) {
    const val DEFAULT_FLAGS = 0

    override fun get(receiver: Any?): RealmList<MyPlant> {
        val instance = receiver as PlantSite
        return instance.plants
    }

    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        val instance = receiver as PlantSite
        instance.plants = value as RealmList<MyPlant>
    }
}
