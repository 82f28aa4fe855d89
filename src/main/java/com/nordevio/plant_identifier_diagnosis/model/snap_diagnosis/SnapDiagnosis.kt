package com.nordevio.plant_identifier_diagnosis.model.snap_diagnosis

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
 * Stored record of one diagnosis. Until a reference is attached, every property lives in its
 * Kotlin backing field.
 */
open class SnapDiagnosis : h_2, n1_2 {
    @JvmField
    var realmReference: o1_2? = null

    /**
     * Attaching a non-null reference moves _id reads and writes from the backing field to the
     * native object; passing null moves them back.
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
                // An object id is 12 bytes. The native call returns them as wider elements, and
                // toByte narrows each one, so 255 becomes -1 with the same bit pattern.
                val bytes = ByteArray(12)
                val objectIdStruct = it.d()
                val shorts = realmcJNI.realm_object_id_t_bytes_get(objectIdStruct.a, objectIdStruct)
                shorts.mapIndexed { index, element -> bytes[index] = element.toByte() }
                e0_2.b(bytes)
            }
            // A stored null reaches this cast as null and throws rather than returning null.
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
                // Writing the property that the metadata names as primary key is refused before
                // any native write, so a managed object keeps its _id.
                if (primaryKey != null && p_2.a(propertyKey, primaryKey)) {
                    val primaryKeyInfo = metadata.a(primaryKey.a)!!
                    throw IllegalArgumentException(
                        "Cannot update primary key property '${reference.c}.${primaryKeyInfo.b}'"
                    )
                }
                // Native value structs for the write are allocated in this scope and released by B
                // once the value is set.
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

    var diagName: String

    var snapDiagnosisType: String

    var probability: Int

    var addedTimestamp: Long

    var localImageUri: String

    var originalDiagnosis: String

    /**
     * A new, unmanaged diagnosis starts as "healthy" with probability 0, empty text and timestamp
     * 0; _id comes from e0_2.a().
     */
    constructor() {
        this.diagName = ""
        this.snapDiagnosisType = "healthy"
        this.probability = 0
        this.addedTimestamp = 0L
        this.localImageUri = ""
        this.originalDiagnosis = ""
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean =
        if (this === other) {
            true
        } else if (other == null || this::class != other::class) {
            // Objects of different runtime classes, including subclasses, are never equal.
            false
        } else {
            other as rn.a_2
            if (he.a_2.A(other) && he.a_2.B(this) == he.a_2.B(other)) {
                ib.l_2.m(this) == ib.l_2.m(other)
            } else {
                false
            }
        }

    override fun toString(): kotlin.String = l1_2.f(this)

    override fun hashCode(): kotlin.Int = l1_2.e(this)

    companion object : e1_2 {
        @JvmField
        val kClass: KClass<SnapDiagnosis> = SnapDiagnosis::class

        @JvmField
        val className: String = "SnapDiagnosis"

        // Keys must match the property names declared in b(); primaryKey points at the same _id
        // property.
        @JvmField
        val fields: Map<String, Pair<KClass<*>, mo.k_2>> = mapOf(
            "_id" to (e0_2::class to SnapDiagnosis::_id),
            "diagName" to (String::class to SnapDiagnosis::diagName),
            "snapDiagnosisType" to (String::class to SnapDiagnosis::snapDiagnosisType),
            "probability" to (Int::class to SnapDiagnosis::probability),
            "addedTimestamp" to (Long::class to SnapDiagnosis::addedTimestamp),
            "localImageUri" to (String::class to SnapDiagnosis::localImageUri),
            "originalDiagnosis" to (String::class to SnapDiagnosis::originalDiagnosis)
        )

        @JvmField
        val primaryKey: mo.k_2 = SnapDiagnosis::_id

        @JvmField
        val classKind: c_2 = c_2.STANDARD

        override fun a(): c_2 {
            return classKind
        }

        // Describes the stored class and its properties for the native schema
        override fun b(): d_2 {
            // 7 equals the number of property entries built below.
            val vararg2 = b_2(
                "SnapDiagnosis",
                "_id",
                7L,
                0L,
                s_2.c(),
                0
            )
            val vararg = arrayOf(
                i0_2.r("_id", q.RLM_PROPERTY_TYPE_OBJECT_ID, e_2.RLM_COLLECTION_TYPE_NONE, null, "", false, true),
                i0_2.r("diagName", q.RLM_PROPERTY_TYPE_STRING, e_2.RLM_COLLECTION_TYPE_NONE, null, "", false, false),
                i0_2.r("snapDiagnosisType", q.RLM_PROPERTY_TYPE_STRING, e_2.RLM_COLLECTION_TYPE_NONE, null, "", false, false),
                i0_2.r("probability", q.RLM_PROPERTY_TYPE_INT, e_2.RLM_COLLECTION_TYPE_NONE, null, "", false, false),
                i0_2.r("addedTimestamp", q.RLM_PROPERTY_TYPE_INT, e_2.RLM_COLLECTION_TYPE_NONE, null, "", false, false),
                i0_2.r("localImageUri", q.RLM_PROPERTY_TYPE_STRING, e_2.RLM_COLLECTION_TYPE_NONE, null, "", false, false),
                i0_2.r("originalDiagnosis", q.RLM_PROPERTY_TYPE_STRING, e_2.RLM_COLLECTION_TYPE_NONE, null, "", false, false)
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

        // Returns an unmanaged instance carrying the constructor defaults.
        override fun f(): Any {
            return SnapDiagnosis()
        }

        override fun g(): mo.k_2 {
            return primaryKey
        }
    }

}
