/*
 * Reads and writes PlantNoteData.imgUriList, a list of strings, for reflective callers. Without a
 * realmOwner the object's own list is used. With an owner, both get and set pick a collection
 * element type from the companion lookup for String and ask ManagedListProvider for the managed
 * list of the column found by name; get returns it, and set replaces its contents with the new
 * list unless both point at the same native list.
 */
package app.model.property

import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantNoteData

import companions.CompanionLookup

import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.types.RealmAny
import io.realm.kotlin.types.RealmList

import java.util.LinkedHashMap

import kinds.ObjectKind

import kotlin.jvm.internal.MutablePropertyReference1Impl

import objects.CollectionElementType
import objects.ManagedList
import objects.ManagedListProvider

import policy.UpdatePolicy

class PlantNoteImgUriListProperty(
    clazz: Class<*>,
    name: String,
    signature: String
) : MutablePropertyReference1Impl(clazz, name, signature) {

    companion object {
        val imgUriListProperty = PlantNoteImgUriListProperty(
            clazz = PlantNoteData::class.java,
            name = "imgUriList",
            signature = "getImgUriList()Lio/realm/kotlin/types/RealmList;"
        )
    }

    override fun get(receiver: Any): Any {
        val realmObjectReference = (receiver as PlantNoteData)
        return realmObjectReference.let {
            val ownerLocal = it.realmOwner
            if (ownerLocal == null) {
                // No owner: the plain RealmList field is returned.
                it.imgUriList
            } else {
                val elementClass = String::class
                val objectCompanion = CompanionLookup.companionOrNull(elementClass)
                // With no companion the element type is PRIMITIVE, or REALM_ANY only for RealmAny;
                // a companion gives EMBEDDED_OBJECT for embedded kinds and REALM_OBJECT otherwise.
                val elementType = if (objectCompanion == null) {
                    if (elementClass == RealmAny::class) CollectionElementType.REALM_ANY else CollectionElementType.PRIMITIVE
                } else {
                    if (objectCompanion.objectKind() == ObjectKind.EMBEDDED) CollectionElementType.EMBEDDED_OBJECT else CollectionElementType.REALM_OBJECT
                }
                // listFor is called on each get, with the same arguments that set passes.
                ManagedListProvider.listFor(
                    ownerLocal,
                    ownerLocal.classMetadata.propertyByName("imgUriList"),
                    elementClass,
                    elementType,
                    false,
                    false
                )
            }
        }

    }

    override fun set(receiver: Any, value: Any?) {
        (receiver as PlantNoteData).let {
            // Only the RealmList type is checked; the String element type is erased, and a null
            // value fails the cast.
            val value1 = value as RealmList<String>
            val ownerLocal = it.realmOwner
            if (ownerLocal == null) {
                it.imgUriList = value1
            } else {
                val policy = UpdatePolicy.ALL
                // A fresh cache for each set, passed with UpdatePolicy.ALL to insertAll.
                val cache = LinkedHashMap<Any?, Any?>()
                val elementClass = String::class
                val objectCompanion = CompanionLookup.companionOrNull(elementClass)
                val elementType = if (objectCompanion == null) {
                    if (elementClass == RealmAny::class) CollectionElementType.REALM_ANY else CollectionElementType.PRIMITIVE
                } else {
                    if (objectCompanion.objectKind() == ObjectKind.EMBEDDED) CollectionElementType.EMBEDDED_OBJECT else CollectionElementType.REALM_OBJECT
                }
                val managedList = ManagedListProvider.listFor(
                    ownerLocal,
                    ownerLocal.classMetadata.propertyByName("imgUriList"),
                    elementClass,
                    elementType,
                    false,
                    false
                )
                // Assigning the list that is already stored changes nothing
                if (value1 is ManagedList<*>) {
                    val first = managedList.nativePointer.`getPtr$cinterop_release`()
                    val second = value1.nativePointer.`getPtr$cinterop_release`()
                    io.realm.kotlin.internal.interop.h0.a
                    // Equal native pointers mean value1 already is this column's list; a plain
                    // RealmList that is not a ManagedList skips this check and is copied.
                    if (realmcJNI.realm_equals(first, second)) {
                        return
                    }
                }
                // Clearing first makes the set a full replacement: size is then 0 and insertAll
                // starts at the front. Example: stored [a, b] and new [c] end as [c].
                managedList.clear()
                val size = managedList.elementCount()
                managedList.operator.insertAll(size, value1, policy, cache)
            }
        }
    }
}
