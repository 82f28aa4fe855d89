/*
 * Reflective property reference for the Long addedTimestamp of a PlantSite. get and set branch on
 * objectReference: when it is null, the field on the object is used; when it is set, the column
 * key comes from the object's metadata and the value crosses the Realm native interop calls. The
 * shared INSTANCE names PlantSite, the property and a getter descriptor returning a primitive
 * long.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.property

import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantSite

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

import kotlin.jvm.internal.MutablePropertyReference1Impl

import app.util3.TypeUtils

class PlantSiteAddedTimestampProperty(owner: Class<*>, name: String, signature: String) :
    MutablePropertyReference1Impl(owner, name, signature, 0) {

    /**
     * The native read yields an integer column value; if the column holds null, stored!! throws
     * NullPointerException rather than returning null.
     */
    override fun get(receiver: Any?): Any? {
        val site = receiver as PlantSite
        // Unmanaged objects keep the value in the object itself
        val realm = site.objectReference
            ?: return site.addedTimestamp

        val property = realm.metadata.getOrThrow("addedTimestamp")
        val value = realm_value_t()
        realmcJNI.realm_get_value(realm.objectPointer.ptr, property.key, realm_value_t.getCPtr(value), value)
        // Type 0 marks a null value
        val isNull = realmcJNI.realm_value_t_type_get(realm_value_t.getCPtr(value), value) == 0
        val stored: Long? = if (isNull) null else realmcJNI.realm_value_t_integer_get(realm_value_t.getCPtr(value), value)
        return stored!!
    }

    override fun set(receiver: Any?, value: Any?) {
        val site = receiver as PlantSite
        // Any Number is narrowed with toLong, so a Double 2.7 is stored as 2 and an Int 42 as 42L;
        // a non-Number value throws ClassCastException.
        val longValue = (value as Number).toLong()
        val realm = site.objectReference
            ?: return run {
                site.addedTimestamp = longValue
            }

        realm.checkValid()
        val metadata = realm.metadata
        val property = metadata.getOrThrow("addedTimestamp")
        val primaryKey = metadata.primaryKeyProperty?.key
        val key = property.key
        // Writing to a class whose primary key is this column throws IllegalArgumentException with
        // the class and property name; unmanaged sites skip this check.
        if (primaryKey != null && key == primaryKey) {
            val primaryKeyProperty = metadata[primaryKey]!!
            throw IllegalArgumentException(
                "Cannot update primary key property '${realm.className}.${primaryKeyProperty.name}'"
            )
        }
        // The finally block frees the allocator after the write, whether realm_set_value returns
        // or throws.
        val allocator = TypeUtils.createAllocator()
        try {
            val transport = allocator.longTransport(longValue)
            realmcJNI.realm_set_value(realm.objectPointer.ptr, key, realm_value_t.getCPtr(transport), transport, false)
        } finally {
            allocator.free()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = PlantSiteAddedTimestampProperty(
            PlantSite::class.java,
            "addedTimestamp",
            "getAddedTimestamp()J"
        )
    }
}
