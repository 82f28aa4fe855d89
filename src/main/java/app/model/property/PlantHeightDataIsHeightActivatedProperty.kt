/*
 * Exposes PlantHeightData's isHeightActivated as a mutable Boolean property reference. A null
 * realmOwner means the plain field is read or written; otherwise the value goes through Realm's
 * native interop. Reads resolve propertyInfo by name via ref.h.b, call realm_get_value on
 * ref.g.ptr with its d key, and read the boolean unless the type is null. Writes call ref.a(),
 * refuse the primary-key property, pass a transport built by a TypeUtils.newEmptyConfig writer to
 * realm_set_value, and call B on the writer last.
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

object PlantHeightDataIsHeightActivatedProperty : MutablePropertyReference1Impl(PlantHeightData::class.java, "isHeightActivated", "isHeightActivated()Z", 0) {
    override fun get(receiver: Any?): Boolean {
        val instance = receiver as PlantHeightData
        val ref = instance.realmOwner
        // An object with no realmOwner answers from its own field.
        return if (ref == null) {
            instance.isHeightActivated
        } else {
            val propertyInfo = ref.h.b("isHeightActivated")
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
            (if (realmValue != null) realmcJNI.realm_value_t__boolean_get(realmValue.a, realmValue) else null)
                as Boolean
        }
    }

    override fun set(receiver: Any?, value: Any?) {
        val instance = receiver as PlantHeightData
        // Only a Boolean passes this cast; null or any other type throws before the managed check.
        val boolValue = value as Boolean
        val ref = instance.realmOwner
        if (ref == null) {
            instance.isHeightActivated = boolValue
        } else {
            ref.a()

            val schema = ref.h
            val propertyInfo = schema.b("isHeightActivated")
            val primaryKeyPropertyInfo = ref.h.g
            val primaryKey = if (primaryKeyPropertyInfo != null) {
                p_2(primaryKeyPropertyInfo.d)
            } else null
            val propertyKey = propertyInfo.d

            // A target key matching the primary key under p_2.a makes the setter throw
            // IllegalArgumentException, using ref.c and the key property's b in the message.
            if (primaryKey != null && p_2.a(propertyKey, primaryKey)) {
                val primaryKeyPropertyInfo = schema.a(primaryKey.a)!!
                throw IllegalArgumentException(
                    "Cannot update primary key property '${ref.c}.${primaryKeyPropertyInfo.b}'"
                )
            }

            val updatePolicy = UpdatePolicy.ERROR
            val writer = TypeUtils.newEmptyConfig()
            val objectPointer = ref.g
            val boxedValue: Any = boolValue
            if (boxedValue is ByteArray) {
                val transport = writer.v(boxedValue)
                val pointer = objectPointer.ptr
                val interopState = h0.a
                realmcJNI.realm_set_value(pointer, propertyKey, transport.a, transport, false)
            } else {
                val transport = writer.u(boolValue)
                val pointer = objectPointer.ptr
                val interopState = h0.a
                realmcJNI.realm_set_value(pointer, propertyKey, transport.a, transport, false)
            }
            // B is called only after realm_set_value returns; if the native call throws, it is not
            // reached.
            writer.B()
        }
    }
}
