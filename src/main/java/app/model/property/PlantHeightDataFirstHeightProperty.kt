/*
 * Exposes PlantHeightData's firstHeight as a mutable Int property reference. It uses the plain
 * field when instance.realmOwner is null and Realm's native interop otherwise. A native read
 * fetches a realm_value_t, treats type 0 as null, and reads the integer as a Long before narrowing
 * it to Int. A native write calls ref.a(), rejects the primary-key property, and widens the Int to
 * Long. It then passes the value to realm_set_value through a transport from a
 * TypeUtils.newEmptyConfig writer and calls B on that writer afterwards.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.property

import androidx.fragment.app.j0_2
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantHeightData
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.g0_2
import io.realm.kotlin.internal.interop.h0
import io.realm.kotlin.internal.interop.p_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.jvm.internal.MutablePropertyReference1Impl
import app.util3.TypeUtils

object PlantHeightDataFirstHeightProperty : MutablePropertyReference1Impl(PlantHeightData::class.java, "firstHeight", "getFirstHeight()I", 0) {
    override fun get(receiver: Any?): Int {
        val instance = receiver as PlantHeightData
        val ref = instance.realmOwner
        // With no realmOwner, the object keeps firstHeight in its own field and no native call is
        // made.
        return if (ref == null) {
            instance.firstHeight
        } else {
            val propertyInfo = ref.h.b("firstHeight")
            val objectPointer = ref.g
            var realmValue: realm_value_t? = realm_value_t()
            val pointer = objectPointer.ptr
            val interopState = h0.a
            val valuePointer = realmValue.a
            realmcJNI.realm_get_value(pointer, propertyInfo.d, valuePointer, realmValue)
            val valueType = realmcJNI.realm_value_t_type_get(realmValue.a, realmValue)
            val valueTypes = g0_2.d
            // Value type 0 stands for a null value.
            val nullFlag = if (valueType == 0) 1 else 0
            if (nullFlag == 1) {
                realmValue = null
            } else if (nullFlag != 0) {
                throw j0_2(0)
            }
            val longValue = if (realmValue != null) {
                realmcJNI.realm_value_t_integer_get(realmValue.a, realmValue)
            } else {
                null
            }
            // toInt keeps only the low 32 bits, so a stored 4294967297 reads back as 1. A stored
            // null leaves longValue null, and the cast to Int then throws instead of giving a
            // default.
            longValue
                ?.toInt()
                as Int
        }
    }

    override fun set(receiver: Any?, value: Any?) {
        val instance = receiver as PlantHeightData
        // Any Number is accepted and narrowed, so 3.9 becomes 3 and a Long 4294967297 becomes 1;
        // null or a non-Number throws on the cast.
        val intValue = (value as Number).toInt()
        val ref = instance.realmOwner
        if (ref == null) {
            instance.firstHeight = intValue
        } else {
            // The native integer path takes a Long, so the narrowed Int is widened back, for
            // example 3 to 3L.
            val longValue: Long = intValue.toLong()
            ref.a()

            val schema = ref.h
            val propertyInfo = schema.b("firstHeight")
            val primaryKeyPropertyInfo = ref.h.g
            val primaryKey = if (primaryKeyPropertyInfo != null) {
                p_2(primaryKeyPropertyInfo.d)
            } else null
            val propertyKey = propertyInfo.d

            // When p_2.a finds the target key equal to the primary key, an
            // IllegalArgumentException naming ref.c and the key property's b is thrown before any
            // write.
            if (primaryKey != null && p_2.a(propertyKey, primaryKey)) {
                val primaryKeyPropertyInfo = schema.a(primaryKey.a)!!
                throw IllegalArgumentException(
                    "Cannot update primary key property '${ref.c}.${primaryKeyPropertyInfo.b}'"
                )
            }

            val updatePolicy = UpdatePolicy.ERROR
            val writer = TypeUtils.newEmptyConfig()
            val objectPointer = ref.g
            val boxedValue: Any = longValue
            if (boxedValue is ByteArray) {
                val transport = writer.v(boxedValue)
                val pointer = objectPointer.ptr
                val interopState = h0.a
                realmcJNI.realm_set_value(pointer, propertyKey, transport.a, transport, false)
            } else {
                val transport = writer.D(longValue)
                val pointer = objectPointer.ptr
                val interopState = h0.a
                realmcJNI.realm_set_value(pointer, propertyKey, transport.a, transport, false)
            }
            // B runs on the writer only after realm_set_value returns; a throwing native call
            // skips it.
            writer.B()
        }
    }
}
