/*
 * Holds the three navigation arguments of the detail-result screen and rebuilds them from a
 * Bundle. fromBundle checks each key on its own: an absent key gets a default, while a string key
 * that is present but holds null throws.
 */
package app.diagnosis.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class DetailResultArgs(val plantList: String, val imagePath: String, val isFromIdentify: Boolean) : NavArgs {
    /**
     * The label says DetailResultFragmentArgs rather than the class name, so log output and the
     * type name differ.
     */
    override fun toString(): String =
        "DetailResultFragmentArgs(plantList=$plantList, imagePath=$imagePath, isFromIdentify=$isFromIdentify)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DetailResultArgs {
            // The class loader is set before any key is read, so the Bundle can unparcel its
            // contents with this app's classes.
            bundle.classLoader = DetailResultArgs::class.java.classLoader
            val plantList: String = if (bundle.containsKey("plantList")) {
                // For a Bundle with no plantList key the value is an empty string, but a Bundle
                // that maps plantList to null throws IllegalArgumentException.
                bundle.getString("plantList") ?: throw IllegalArgumentException("Argument \"plantList\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            val imagePath: String = if (bundle.containsKey("imagePath")) {
                bundle.getString("imagePath") ?: throw IllegalArgumentException("Argument \"imagePath\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            // The Bundle key is is_from_identify, not the property name, and a missing key means
            // true: a Bundle holding only plantList and imagePath yields isFromIdentify = true.
            val isFromIdentify: Boolean = if (bundle.containsKey("is_from_identify")) {
                bundle.getBoolean("is_from_identify")
            } else {
                true
            }
            return DetailResultArgs(plantList, imagePath, isFromIdentify)
        }
    }
}
