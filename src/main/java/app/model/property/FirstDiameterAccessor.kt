/*
 * Reads and writes the firstDiameter Int of PlantPotSizeData through a property reference. When
 * the object has no realm owner, the plain Kotlin field is used directly. Otherwise set validates
 * the owner, rejects writes to the primary key and stores the value as a Realm integer through a
 * native call. get reads the native value back and narrows it to Int.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.property

import app.util3.TypeUtils
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantPotSizeData
import io.realm.kotlin.internal.interop.p_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.jvm.internal.MutablePropertyReference1Impl

public object FirstDiameterAccessor : MutablePropertyReference1Impl(
  PlantPotSizeData::class.java,
  "firstDiameter",
  "getFirstDiameter()I",
  0
) {
  public override fun set(receiver: Any?, value: Any?) {
    receiver as PlantPotSizeData
    // Any Number is accepted and narrowed, so 12L or 12.7 both store 12.
    val intValue = (value as Number).toInt()
    val owner = receiver.realmOwner
    if (owner == null) {
      receiver.firstDiameter = intValue
    } else {
      // Realm integers travel as Long, so the Int is widened before writing.
      val longValue: Long = intValue.toLong()
      owner.checkValid()
      val classInfo = owner.metadata
      val property = classInfo.getOrThrow("firstDiameter")
      val primaryKeyProperty = classInfo.primaryKeyProperty
      val primaryKey = if (primaryKeyProperty != null) p_2(primaryKeyProperty.key) else null
      val key = property.key
      // The primary key of a managed object can't be changed
      if (primaryKey != null && p_2.a(key, primaryKey)) {
        val keyProperty = classInfo.propertyByKey(primaryKey.a)!!
        throw IllegalArgumentException("Cannot update primary key property '${owner.className}.${keyProperty.name}'")
      }
      // The writer is freed in finally so it is released even when realm_set_value throws.
      val writer = TypeUtils.newValueWriter()
      try {
        val pointer = owner.objectPointer
        val newValue: Any = longValue
        if (newValue is ByteArray) {
          val realmValue = writer.byteArrayTransport(newValue)
          realmcJNI.realm_set_value(pointer.ptr, key, realmValue.a, realmValue, false)
        } else {
          val realmValue = writer.longTransport(longValue)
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
      receiver.firstDiameter
    } else {
      val property = owner.metadata.getOrThrow("firstDiameter")
      val pointer = owner.objectPointer
      val realmValue = realm_value_t()
      // realm_get_value fills the fresh transport, and its type tag is checked next.
      realmcJNI.realm_get_value(pointer.ptr, property.key, realmValue.a, realmValue)
      // Type 0 marks a null value
      val isNull = realmcJNI.realm_value_t_type_get(realmValue.a, realmValue) == 0
      val transport = when (isNull) {
        true -> null
        false -> realmValue
      }
      val storedValue: Long? = transport?.let { realmcJNI.realm_value_t_integer_get(it.a, it) }
      // A null stored value makes the cast to Int throw rather than return null.
      storedValue?.toInt() as Int
    }
  }
}
