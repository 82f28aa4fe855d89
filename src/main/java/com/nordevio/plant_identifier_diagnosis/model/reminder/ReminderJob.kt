// The native object pointer is only exposed as an internal member of the interop module.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.nordevio.plant_identifier_diagnosis.model.reminder

import allocation.Allocators

import backlinks.Backlinks

import classkind.ModelKind

import io.realm.kotlin.internal.interop.CollectionType
import io.realm.kotlin.internal.interop.PropertyType
import io.realm.kotlin.internal.interop.b_2
import io.realm.kotlin.internal.interop.p_2
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.s_2

import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1

import metadata.ModelSchema

import modeltypes.BaseModel
import modeltypes.EmbeddedModel

import objectidentity.ObjectIdentity

import objectstate.ObjectState

import propertyinfo.PropertyInfoFactory

import realmbase.ManagedModel
import realmbase.ModelCompanion
import realmbase.ModelObjectSupport
import realmbase.ObjectReference

/**
 * Embedded model with no primary key: primaryKey() returns null and schema() gives "" as the key
 * name.
 */
class ReminderJob : EmbeddedModel, ManagedModel {
    var dueDate: Long = 0
        set(value) {
            // A null realmObject means the object is unmanaged, so the value lives only in the
            // backing field. Once attachReference has run, assignments are written to the database
            // instead.
            val reference = realmObject
            if (reference == null) {
                field = value
            } else {
                // An invalid object is rejected here, before any value is looked up or written.
                reference.checkValid()
                val metadata = reference.metadata
                val property = metadata.propertyNamed("dueDate")
                val primaryKeyProperty = metadata.primaryKeyProperty
                val primaryKey = if (primaryKeyProperty != null) p_2(primaryKeyProperty.key) else null
                val key = property.key
                // The write is refused when this property's key equals the class's primary key; a
                // stored key cannot be changed.
                if (primaryKey != null && p_2.a(key, primaryKey)) {
                    val keyProperty = metadata.propertyWithKey(primaryKey.a)!!
                    throw IllegalArgumentException(
                        "Cannot update primary key property '${reference.className}.${keyProperty.name}'"
                    )
                }
                // The scope holds the native copy of the value for the duration of realm_set_value
                // and is released afterwards.
                val scope = Allocators.openScope()
                val pointer = reference.objectPointer
                val transport = scope.anyValue(value)
                realmcJNI.realm_set_value(pointer.ptr, key, transport.a, transport, false)
                scope.release()
            }
        }
    /**
     * "CREATED" is only the starting value of an instance built in code.
     */
    var reminderStatusType: String = "CREATED"
        set(value) {
            val reference = realmObject
            if (reference == null) {
                field = value
            } else {
                reference.checkValid()
                val metadata = reference.metadata
                val property = metadata.propertyNamed("reminderStatusType")
                val primaryKeyProperty = metadata.primaryKeyProperty
                val primaryKey = if (primaryKeyProperty != null) p_2(primaryKeyProperty.key) else null
                val key = property.key
                if (primaryKey != null && p_2.a(key, primaryKey)) {
                    val keyProperty = metadata.propertyWithKey(primaryKey.a)!!
                    throw IllegalArgumentException(
                        "Cannot update primary key property '${reference.className}.${keyProperty.name}'"
                    )
                }
                val scope = Allocators.openScope()
                val pointer = reference.objectPointer
                val transport = scope.stringValue(value)
                realmcJNI.realm_set_value(pointer.ptr, key, transport.a, transport, false)
                scope.release()
            }
        }
    /**
     * Read-only back-reference to the Reminder objects whose reminderJobs list holds this job. The
     * class and property named here must agree with the LINKING_OBJECTS entry in schema().
     */
    val reminder by Backlinks.of(this, Reminder::reminderJobs, Reminder::class)

    @JvmField
    var realmObject: ObjectReference? = null

    override fun managedReference(): ObjectReference? {
        return realmObject
    }

    override fun attachReference(reference: ObjectReference) {
        // After this call, every setter writes through this reference instead of the backing
        // field.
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
        private val reminderJobClass: KClass<ReminderJob> = ReminderJob::class
        private const val CLASS_NAME = "ReminderJob"
        /**
         * Keys must match the names in schema() and the names passed to propertyNamed in the
         * setters.
         */
        private val properties: Map<String, Pair<KClass<*>, KProperty1<*, *>>> = mapOf(
            "dueDate" to (Long::class to ReminderJob::dueDate),
            "reminderStatusType" to (String::class to ReminderJob::reminderStatusType),
            "reminder" to (Reminder::class to ReminderJob::reminder)
        )
        private val classKind = ModelKind.EMBEDDED

        override fun modelClass(): KClass<*> {
            return reminderJobClass
        }

        override fun className(): String {
            return CLASS_NAME
        }

        override fun fields(): Map<String, Pair<KClass<*>, KProperty1<*, *>>> {
            return properties
        }

        override fun newInstance(): Any {
            return ReminderJob()
        }

        override fun kind(): ModelKind {
            return classKind
        }

        override fun schema(): ModelSchema {
            val classKey = s_2.c()
            // The 3L equals the number of property entries listed below; keep them in step when
            // adding or removing a field.
            return ModelSchema(
                b_2(
                    "ReminderJob",
                    "",
                    3L,
                    0L,
                    classKey,
                    1
                ), listOf(
                    PropertyInfoFactory.create(
                        "dueDate",
                        PropertyType.RLM_PROPERTY_TYPE_INT,
                        CollectionType.RLM_COLLECTION_TYPE_NONE,
                        null,
                        "",
                        false,
                        false
                    ),
                    PropertyInfoFactory.create(
                        "reminderStatusType",
                        PropertyType.RLM_PROPERTY_TYPE_STRING,
                        CollectionType.RLM_COLLECTION_TYPE_NONE,
                        null,
                        "",
                        false,
                        false
                    ),
                    PropertyInfoFactory.create(
                        "reminder",
                        PropertyType.RLM_PROPERTY_TYPE_LINKING_OBJECTS,
                        CollectionType.RLM_COLLECTION_TYPE_LIST,
                        Reminder::class,
                        "reminderJobs",
                        false,
                        false
                    )
                )
            )
        }

        override fun primaryKey(): KMutableProperty1<*, *>? {
            return null
        }
    }
}
