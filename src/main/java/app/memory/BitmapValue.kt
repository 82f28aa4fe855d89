/*
 * Pairs a bitmap with an extras map as one value: equals and hashCode both use bitmap and extras,
 * so equal pairs work as the same map key, and toString prints both.
 */
package app.memory

import android.graphics.Bitmap

/**
 * A bitmap together with its extras.
 */
class BitmapValue(
  val bitmap: Bitmap,
  val extras: Map<String, Any?>,
) {
  override fun equals(other: Any?) =
    this === other || other is BitmapValue && bitmap == other.bitmap && extras == other.extras

  override fun hashCode(): Int {
    var result = bitmap.hashCode()
    result = 31 * result + extras.hashCode()
    return result
  }

  override fun toString() = "Value(bitmap=$bitmap, extras=$extras)"
}
