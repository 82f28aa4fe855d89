package com.nordevio.plant_identifier_diagnosis.model.snap_plant

import dt.e0_2

import app.realm.support.e1_2
import app.realm.support.l1_2
import app.realm.support.n1_2
import app.realm.support.o1_2

import io.realm.kotlin.internal.interop.b_2
import io.realm.kotlin.internal.interop.d0_2
import io.realm.kotlin.internal.interop.e_2
import io.realm.kotlin.internal.interop.k_2
import io.realm.kotlin.internal.interop.o_2
import io.realm.kotlin.internal.interop.p_2
import io.realm.kotlin.internal.interop.q
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.s_2

import kn.d_2

import kotlin.reflect.KClass

import app.util3.i1_2

import mo.i0_2

import qn.c_2

import rn.h_2

/**
 * Stored record of one identified plant. It is unmanaged until a reference is attached, and until
 * then all values sit in backing fields.
 */
open class SnapPlant : h_2, n1_2 {
    @JvmField
    var realmReference: o1_2? = null

    /**
     * A non-null reference routes _id through the native object; null routes it back to the
     * backing field.
     */
    override fun b(reference: o1_2?) {
        this.realmReference = reference
    }

    override fun r(): o1_2? {
        return this.realmReference
    }

    // Managed objects read and write the primary key through the native object
    var _id: e0_2 = e0_2.a()
        get() {
            val reference = realmReference ?: return field
            val property = reference.h.b("_id")
            val value = realm_value_t()
            realmcJNI.realm_get_value(reference.g.`getPtr$cinterop_release`(), property.d, value.a, value)
            // Type 0 marks a null value
            val type = realmcJNI.realm_value_t_type_get(value.a, value)
            val nullableValue = if (type == 0) null else value
            val objectId = nullableValue?.let {
                // Object ids are 12 bytes. Each native element is narrowed with toByte, so 200
                // becomes -56.
                val bytes = ByteArray(12)
                val objectIdStruct = it.d()
                val shorts = realmcJNI.realm_object_id_t_bytes_get(objectIdStruct.a, objectIdStruct)
                shorts.mapIndexed { index, element -> bytes[index] = element.toByte() }
                e0_2.b(bytes)
            }
            // When the stored value is null, this cast throws instead of yielding null.
            return objectId as e0_2
        }
        set(value) {
            val reference = realmReference
            if (reference == null) {
                field = value
            } else {
                reference.a()
                val metadata = reference.h
                val property = metadata.b("_id")
                val primaryKeyProperty = metadata.g
                val primaryKey = if (primaryKeyProperty != null) p_2(primaryKeyProperty.d) else null
                val propertyKey = property.d
                // The primary key of a managed object cannot be changed; the write stops here
                // before touching the native object.
                if (primaryKey != null && p_2.a(propertyKey, primaryKey)) {
                    val primaryKeyInfo = metadata.a(primaryKey.a)!!
                    throw IllegalArgumentException(
                        "Cannot update primary key property '${reference.c}.${primaryKeyInfo.b}'"
                    )
                }
                // Structs built for the write belong to this scope, which B releases after the
                // set.
                val scope = i1_2.e()
                val objectPointer = reference.g
                when (val anyValue: Any = value) {
                    is ByteArray -> {
                        val struct = scope.v(anyValue)
                        realmcJNI.realm_set_value(objectPointer.`getPtr$cinterop_release`(), propertyKey, struct.a, struct, false)
                    }
                    is d0_2 -> {
                        val struct = scope.K(anyValue)
                        realmcJNI.realm_set_value(objectPointer.`getPtr$cinterop_release`(), propertyKey, struct.a, struct, false)
                    }
                    else -> {
                        val struct = k_2.c.d(value.g())
                        realmcJNI.realm_set_value(objectPointer.`getPtr$cinterop_release`(), propertyKey, struct.a, struct, false)
                    }
                }
                scope.B()
            }
        }

    var plantName: String

    var type: String

    var addedTimestamp: Long

    var localImageUri: String

    var originalPlant: String


    /**
     * New plants start with empty strings, including type, and timestamp 0; _id comes from
     * e0_2.a().
     */
    constructor() : super() {
        this.plantName = ""
        this.type = ""
        this.addedTimestamp = 0L
        this.localImageUri = ""
        this.originalPlant = ""
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean =
        if (this === other) {
            true
        } else if (other == null || this::class != other::class) {
            // Only objects of exactly the same runtime class can compare equal.
            false
        } else {
            other as rn.a_2
            if (he.a_2.A(other) && he.a_2.B(this) == he.a_2.B(other)) {
                ib.l_2.m(this) == ib.l_2.m(other)
            } else {
                false
            }
        }
    override fun hashCode(): kotlin.Int = l1_2.e(this)

    override fun toString(): kotlin.String = l1_2.f(this)

    companion object : e1_2 {
        @JvmField
        val kClass: KClass<SnapPlant> = SnapPlant::class

        @JvmField
        val className: String = "SnapPlant"

        // Keys must stay in step with the property names declared in b(); primaryKey names the
        // same _id.
        @JvmField
        val fields: Map<String, Pair<KClass<*>, mo.k_2>> = mapOf(
            "_id" to (e0_2::class to SnapPlant::_id),
            "plantName" to (String::class to SnapPlant::plantName),
            "type" to (String::class to SnapPlant::type),
            "addedTimestamp" to (Long::class to SnapPlant::addedTimestamp),
            "localImageUri" to (String::class to SnapPlant::localImageUri),
            "originalPlant" to (String::class to SnapPlant::originalPlant)
        )

        @JvmField
        val primaryKey: mo.k_2 = SnapPlant::_id

        @JvmField
        val classKind: c_2 = c_2.STANDARD

        override fun a(): c_2 {
            return classKind
        }

        // Describes the stored class and its properties for the native schema
        override fun b(): d_2 {
            // 6 equals the number of property entries listed below.
            val vararg2 = b_2(
                "SnapPlant",
                "_id",
                6L,
                0L,
                s_2.c(),
                0
            )
            val vararg = arrayOf(
                i0_2.r("_id", q.RLM_PROPERTY_TYPE_OBJECT_ID, e_2.RLM_COLLECTION_TYPE_NONE, null, "", false, true),
                i0_2.r("plantName", q.RLM_PROPERTY_TYPE_STRING, e_2.RLM_COLLECTION_TYPE_NONE, null, "", false, false),
                i0_2.r("type", q.RLM_PROPERTY_TYPE_STRING, e_2.RLM_COLLECTION_TYPE_NONE, null, "", false, false),
                i0_2.r("addedTimestamp", q.RLM_PROPERTY_TYPE_INT, e_2.RLM_COLLECTION_TYPE_NONE, null, "", false, false),
                i0_2.r("localImageUri", q.RLM_PROPERTY_TYPE_STRING, e_2.RLM_COLLECTION_TYPE_NONE, null, "", false, false),
                i0_2.r("originalPlant", q.RLM_PROPERTY_TYPE_STRING, e_2.RLM_COLLECTION_TYPE_NONE, null, "", false, false)
            )
            return d_2(
                vararg2,
                listOf(*vararg)
            )
        }

        override fun c(): String {
            return className
        }

        override fun d(): KClass<*> {
            return kClass
        }

        override fun e(): Map<String, Pair<KClass<*>, mo.k_2>> {
            return fields
        }

        // Returns a new unmanaged instance with the constructor defaults.
        override fun f(): Any {
            return SnapPlant()
        }

        override fun g(): mo.k_2 {
            return primaryKey
        }
    }
}
