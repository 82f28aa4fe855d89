// The native object pointer is only exposed as an internal member of the interop module.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.nordevio.plant_identifier_diagnosis.model.search_plant_history

import allocation.Allocators

import classkind.ModelKind

import io.realm.kotlin.internal.interop.CollectionType
import io.realm.kotlin.internal.interop.PropertyType
import io.realm.kotlin.internal.interop.b_2
import io.realm.kotlin.internal.interop.d0_2
import io.realm.kotlin.internal.interop.k_2
import io.realm.kotlin.internal.interop.p_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.s_2

import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1

import metadata.ModelSchema

import modellists.ModelLists

import modeltypes.BaseModel
import modeltypes.ModelList
import modeltypes.StandardModel

import objectidentity.ObjectIdentity

import objectstate.ObjectState

import org.mongodb.kbson.BsonObjectId

import propertyinfo.PropertyInfoFactory

import realmbase.ManagedModel
import realmbase.ModelCompanion
import realmbase.ModelObjectSupport
import realmbase.ObjectReference

class SearchPlantHistory : StandardModel, ManagedModel {
    /**
     * Each instance built in code gets a newly generated id. This property is the class's primary
     * key.
     */
    var _id: BsonObjectId = BsonObjectId()
        get() {
            // Unmanaged instances return the backing field; managed ones always read the stored
            // value.
            val reference = realmObject ?: return field
            val property = reference.metadata.propertyNamed("_id")
            val pointer = reference.objectPointer
            val value = realm_value_t()
            realmcJNI.realm_get_value(pointer.ptr, property.key, value.a, value)
            // Value type 0 marks a null value
            val transport = if (realmcJNI.realm_value_t_type_get(value.a, value) == 0) null else value
            val objectId = if (transport != null) {
                // An ObjectId is 12 bytes; each native element is narrowed to Byte and copied in
                // order.
                val bytes = ByteArray(12)
                val objectIdValue = transport.d()
                val rawBytes = realmcJNI.realm_object_id_t_bytes_get(objectIdValue.a, objectIdValue)
                rawBytes.mapIndexed { index, element -> bytes[index] = element.toByte() }
                BsonObjectId(bytes)
            } else {
                null
            }
            // If the stored value is null, this throws NullPointerException, because the property
            // type is non-null.
            return objectId!!
        }
        set(value) {
            val reference = realmObject
            if (reference == null) {
                field = value
            } else {
                reference.checkValid()
                val metadata = reference.metadata
                val property = metadata.propertyNamed("_id")
                val primaryKeyProperty = metadata.primaryKeyProperty
                val primaryKey = if (primaryKeyProperty != null) p_2(primaryKeyProperty.key) else null
                val key = property.key
                // schema() declares _id as the primary key, so on a managed object this check is
                // what rejects the assignment. Set _id only before the object is managed.
                if (primaryKey != null && p_2.a(key, primaryKey)) {
                    val keyProperty = metadata.propertyWithKey(primaryKey.a)!!
                    throw IllegalArgumentException(
                        "Cannot update primary key property '${reference.className}.${keyProperty.name}'"
                    )
                }
                val scope = Allocators.openScope()
                val pointer = reference.objectPointer
                if ((value as Any) is d0_2) {
                    val transport = scope.interopValue((value as Any) as d0_2)
                    realmcJNI.realm_set_value(pointer.ptr, key, transport.a, transport, false)
                } else {
                    // Any other value is sent in its 12-byte form.
                    val bytes = value.toByteArray()
                    val transport = k_2.c.d(bytes)
                    realmcJNI.realm_set_value(pointer.ptr, key, transport.a, transport, false)
                }
                scope.release()
            }
        }

    var scientificName: String = ""
        set(value) {
            field = value
        }

    /**
     * Starts as an empty list for instances built in code.
     */
    var commonNames: ModelList<String> = ModelLists.of()
        set(value) {
            field = value
        }

    var imageUri: String = ""
        set(value) {
            field = value
        }

    /**
     * Has no custom accessor, so it always reads and writes the backing field.
     */
    var addedTimestamp: Long = 0

    @JvmField
    var realmObject: ObjectReference? = null

    override fun managedReference(): ObjectReference? {
        return realmObject
    }

    override fun attachReference(reference: ObjectReference) {
        realmObject = reference
    }

    override fun hashCode(): Int {
        return ModelObjectSupport.hashCodeOf(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other != null && javaClass == other.javaClass) {
            val otherModel = other as BaseModel
            // Objects read at different versions compare unequal, even when they identify the same
            // stored object.
            if (ObjectState.isValid(otherModel) && ObjectState.versionOf(this) == ObjectState.versionOf(otherModel)) {
                return ObjectIdentity.identifierOf(this) == ObjectIdentity.identifierOf(otherModel)
            }
        }
        return false
    }

    override fun toString(): String {
        return ModelObjectSupport.toStringOf(this)
    }

    companion object : ModelCompanion {
        private val searchPlantHistoryClass: KClass<SearchPlantHistory> = SearchPlantHistory::class
        private const val CLASS_NAME = "SearchPlantHistory"
        /**
         * commonNames is recorded with its element type String rather than the list type, matching
         * the LIST of STRING entry in schema().
         */
        private val properties: Map<String, Pair<KClass<*>, KProperty1<*, *>>> = mapOf(
            "_id" to (BsonObjectId::class to SearchPlantHistory::_id),
            "scientificName" to (String::class to SearchPlantHistory::scientificName),
            "commonNames" to (String::class to SearchPlantHistory::commonNames),
            "imageUri" to (String::class to SearchPlantHistory::imageUri),
            "addedTimestamp" to (Long::class to SearchPlantHistory::addedTimestamp)
        )
        /**
         * Returned by primaryKey(). It must name the same property that schema() gives as the
         * primary key, "_id".
         */
        private val primaryKeyProperty: KMutableProperty1<SearchPlantHistory, BsonObjectId> = SearchPlantHistory::_id
        private val classKind = ModelKind.STANDARD

        override fun modelClass(): KClass<*> {
            return searchPlantHistoryClass
        }

        override fun className(): String {
            return CLASS_NAME
        }

        override fun fields(): Map<String, Pair<KClass<*>, KProperty1<*, *>>> {
            return properties
        }

        override fun newInstance(): Any {
            return SearchPlantHistory()
        }

        override fun kind(): ModelKind {
            return classKind
        }

        override fun schema(): ModelSchema {
            val classKey = s_2.c()
            // The 5L equals the number of property entries listed below. Only _id has the trailing
            // true, and it is also the property named as the primary key.
            return ModelSchema(
                b_2(
                    "SearchPlantHistory",
                    "_id",
                    5L,
                    0L,
                    classKey,
                    0
                ), listOf(
                    PropertyInfoFactory.create(
                        "_id",
                        PropertyType.RLM_PROPERTY_TYPE_OBJECT_ID,
                        CollectionType.RLM_COLLECTION_TYPE_NONE,
                        null,
                        "",
                        false,
                        true
                    ),
                    PropertyInfoFactory.create(
                        "scientificName",
                        PropertyType.RLM_PROPERTY_TYPE_STRING,
                        CollectionType.RLM_COLLECTION_TYPE_NONE,
                        null,
                        "",
                        false,
                        false
                    ),
                    PropertyInfoFactory.create(
                        "commonNames",
                        PropertyType.RLM_PROPERTY_TYPE_STRING,
                        CollectionType.RLM_COLLECTION_TYPE_LIST,
                        null,
                        "",
                        false,
                        false
                    ),
                    PropertyInfoFactory.create(
                        "imageUri",
                        PropertyType.RLM_PROPERTY_TYPE_STRING,
                        CollectionType.RLM_COLLECTION_TYPE_NONE,
                        null,
                        "",
                        false,
                        false
                    ),
                    PropertyInfoFactory.create(
                        "addedTimestamp",
                        PropertyType.RLM_PROPERTY_TYPE_INT,
                        CollectionType.RLM_COLLECTION_TYPE_NONE,
                        null,
                        "",
                        false,
                        false
                    )
                )
            )
        }

        override fun primaryKey(): KMutableProperty1<*, *>? {
            return primaryKeyProperty
        }
    }
}
