/*
 * Reads and writes the city link of a WeatherData through a property object exposed as a shared
 * INSTANCE. Writing assigns a CityData or null through the model's property. Reading returns the
 * backing cityValue when managedObject is null. Otherwise it reads the link from Realm native
 * storage and hands it to toRealmObject to get a CityData back. The file-level suppression gives
 * the getter access to interop members that are internal to the Realm module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.weather.properties

import app.sdk.AdsSdkHolder
import com.nordevio.plant_identifier_diagnosis.model.weather.CityData
import com.nordevio.plant_identifier_diagnosis.model.weather.WeatherData
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

class CityProperty(owner: Class<*>, name: String, signature: String) :
    kotlin.jvm.internal.o_2(owner, name, signature) {

    /**
     * A null value clears the link, and any value that is not a CityData fails the cast with
     * ClassCastException.
     */
    override fun g(receiver: Any?, value: Any?) {
        (receiver as WeatherData).city = value as CityData?
    }

    override fun get(receiver: Any?): Any? {
        val data = receiver as WeatherData
        val reference = data.managedObject
        val city: CityData?
        if (reference == null) {
            city = data.cityValue
        } else {
            // This read calls checkValid on the reference
            // before touching the value.
            reference.checkValid()
            val propertyInfo = reference.metadata.propertyInfoOrThrow("city")
            val objectPointer = reference.objectPointer
            val buffer = realm_value_t()
            // ptr is internal to the Realm interop module
            val objectPtr = objectPointer.ptr
            val interopConstant = io.realm.kotlin.internal.interop.h0.a
            val bufferPtr = buffer.a
            // The key is kept in a local because the link branch below reads the same property a
            // second time with it.
            val key = propertyInfo.key
            realmcJNI.realm_get_value(objectPtr, key, bufferPtr, buffer)
            val type = realmcJNI.realm_value_t_type_get(buffer.a, buffer)
            val typeConstant = io.realm.kotlin.internal.interop.g0_2.d
            // Type 0 marks a null link; otherwise the value is read again and resolved to an object
            val cityObject = if (type == 0) {
                null
            } else {
                val linkValue = realm_value_t()
                // The second read goes into its own fresh buffer. That buffer is wrapped and
                // handed to toRealmObject along with the CityData class and the reference's
                // mediator and owner.
                realmcJNI.realm_get_value(objectPointer.ptr, key, linkValue.a, linkValue)
                AdsSdkHolder.toRealmObject(
                    io.realm.kotlin.internal.interop.s_2.a(linkValue),
                    CityData::class,
                    reference.mediator,
                    reference.owner
                )
            }
            // Whatever toRealmObject returns is cast to CityData?, so a result of any other type
            // throws here.
            city = cityObject as CityData?
        }
        return city
    }

    companion object {
        @JvmField
        val INSTANCE = CityProperty(
            WeatherData::class.java,
            "city",
            "getCity()Lcom/nordevio/plant_identifier_diagnosis/model/weather/CityData;"
        )
    }
}
