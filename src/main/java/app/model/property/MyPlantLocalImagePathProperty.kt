/*
 * Exposes MyPlant's localImagePath as a mutable property reference that reads and writes through
 * Realm's native interop when the plant has a realmObject, and through the plain field when it
 * does not. A native read looks up propertyInfo by name via ref.h.b and passes its d field as the
 * key to realm_get_value on ref.g.ptr. It then checks the value type before reading a string. A
 * native write first calls ref.a(), then refuses the primary-key property. After that it passes a
 * transport built from a TypeUtils.newEmptyConfig writer to realm_set_value, and finally calls B
 * on that writer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.property

import androidx.fragment.app.j0_2
import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.g0_2
import io.realm.kotlin.internal.interop.h0
import io.realm.kotlin.internal.interop.p_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.jvm.internal.MutablePropertyReference1Impl
import app.util3.TypeUtils

object MyPlantLocalImagePathProperty : MutablePropertyReference1Impl(MyPlant::class.java, "localImagePath", "getLocalImagePath()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): String? {
        val instance = receiver as MyPlant
        val ref = instance.realmObject
        // With no realmObject, the value lives only in the Kotlin field, so no native call is
        // made.
        return if (ref == null) {
            instance.localImagePath
        } else {
            val propertyInfo = ref.h.b("localImagePath")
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
            // Here a null realmValue means the stored value was null, so null is returned and no
            // string is read.
            if (realmValue != null) {
                realmcJNI.realm_value_t_string_get(realmValue.a, realmValue)
            } else {
                null
            }
        }
    }

    override fun set(receiver: Any?, value: Any?) {
        val instance = receiver as MyPlant
        // The cast needs a non-null String, so passing null throws here, even though get can
        // return null.
        val stringValue = value as String
        val ref = instance.realmObject
        if (ref == null) {
            instance.localImagePath = stringValue
        } else {
            ref.a()

            val schema = ref.h
            val propertyInfo = schema.b("localImagePath")
            val primaryKeyPropertyInfo = ref.h.g
            val primaryKey = if (primaryKeyPropertyInfo != null) {
                p_2(primaryKeyPropertyInfo.d)
            } else null
            val propertyKey = propertyInfo.d

            // The target key is compared to the primary key with p_2.a. On a match the write is
            // refused before anything reaches realm_set_value, and the message joins ref.c and the
            // key property's b field.
            if (primaryKey != null && p_2.a(propertyKey, primaryKey)) {
                val primaryKeyPropertyInfo = schema.a(primaryKey.a)!!
                throw IllegalArgumentException(
                    "Cannot update primary key property '${ref.c}.${primaryKeyPropertyInfo.b}'"
                )
            }

            val updatePolicy = UpdatePolicy.ERROR
            val writer = TypeUtils.newEmptyConfig()
            val transport = writer.J(stringValue)
            val pointer = ref.g.ptr
            val interopState = h0.a
            realmcJNI.realm_set_value(pointer, propertyKey, transport.a, transport, false)
            // B is called on the writer only after realm_set_value returns; if the native call
            // throws, it is not reached.
            writer.B()
        }
    }
}
