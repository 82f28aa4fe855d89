/*
 * Picks the cache's share of RAM: 0.15 on low-RAM devices and 0.2 otherwise, and also 0.2 if the
 * ActivityManager lookup fails. Trimming and reuse are always enabled.
 */
package app.memory

import android.app.ActivityManager
import android.content.Context
import androidx.core.content.ContextCompat
import imaging.ImageConfigs

class CacheSizePolicy(val context: Context) {

  val ramFraction: Double = run {
    // Touches the shared bitmap configs before the fraction is worked out.
    ImageConfigs.bitmapConfigs
    try {
      if (ContextCompat.getSystemService(context, ActivityManager::class.java)!!.isLowRamDevice) {
        0.15
      } else {
        0.2
      }
    } catch (e: Exception) {
      0.2
    }
  }

  val trimEnabled: Boolean = true
  val reuseEnabled: Boolean = true
}
