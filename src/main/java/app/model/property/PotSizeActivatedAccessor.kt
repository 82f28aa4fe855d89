/*
 * Reads and writes the isPotSizeActivated flag of PlantPotSizeData, which is kept in the
 * potSizeActivated field. Unmanaged objects, with no realm owner, use the field directly. Managed
 * objects go through Realm's native value calls: set checks validity and refuses to touch the
 * primary key, and get decodes the native boolean.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.property

import app.util3.TypeUtils
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantPotSizeData
import io.realm.kotlin.internal.interop.p_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.jvm.internal.MutablePropertyReference1Impl

public object PotSizeActivatedAccessor : MutablePropertyReference1Impl(
  PlantPotSizeData::class.java,
  "isPotSizeActivated",
  "isPotSizeActivated()Z",
  0
) {
  public override fun set(receiver: Any?, value: Any?) {
    receiver as PlantPotSizeData
    // The cast throws for null or for any value that is not a Boolean.
    value as Boolean
    val owner = receiver.realmOwner
    if (owner == null) {
      receiver.potSizeActivated = value
    } else {
      // checkValid runs before any metadata or native access, so a failing check leaves the stored
      // value unchanged.
      owner.checkValid()
      val classInfo = owner.metadata
      val property = classInfo.getOrThrow("isPotSizeActivated")
      val primaryKeyProperty = classInfo.primaryKeyProperty
      val primaryKey = if (primaryKeyProperty != null) p_2(primaryKeyProperty.key) else null
      val key = property.key
      // The primary key of a managed object can't be changed
      if (primaryKey != null && p_2.a(key, primaryKey)) {
        val keyProperty = classInfo.propertyByKey(primaryKey.a)!!
        throw IllegalArgumentException("Cannot update primary key property '${owner.className}.${keyProperty.name}'")
      }
      // The writer is freed in finally, so it is released whether or not the native set succeeds.
      val writer = TypeUtils.newValueWriter()
      try {
        val pointer = owner.objectPointer
        val newValue: Any = value
        if (newValue is ByteArray) {
          val realmValue = writer.byteArrayTransport(newValue)
          realmcJNI.realm_set_value(pointer.ptr, key, realmValue.a, realmValue, false)
        } else {
          val realmValue = writer.booleanTransport(value)
          realmcJNI.realm_set_value(pointer.ptr, key, realmValue.a, realmValue, false)
        }
      } finally {
        writer.free()
      }
    }
  }

  public override fun get(receiver: Any?): Any? {
    receiver as PlantPotSizeData
    val owner = receiver.realmOwner
    return if (owner == null) {
      receiver.potSizeActivated
    } else {
      val property = owner.metadata.getOrThrow("isPotSizeActivated")
      val pointer = owner.objectPointer
      val realmValue = realm_value_t()
      // The native read fills realmValue, and its type tag then separates a stored null from a
      // real flag.
      realmcJNI.realm_get_value(pointer.ptr, property.key, realmValue.a, realmValue)
      // Type 0 marks a null value
      val isNull = realmcJNI.realm_value_t_type_get(realmValue.a, realmValue) == 0
      val transport = when (isNull) {
        true -> null
        false -> realmValue
      }
      // A null tag makes the Boolean cast throw, so only a stored true or false is ever returned.
      transport?.let { realmcJNI.realm_value_t__boolean_get(it.a, it) } as Boolean
    }
  }
}
