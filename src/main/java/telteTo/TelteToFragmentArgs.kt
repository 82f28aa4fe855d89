/*
 * Holds the navigation arguments for TelteToFragment: a disease string and a flag for whether the
 * screen was opened from diagnosis. fromBundle rebuilds them from a Bundle. It reads the same keys
 * that the navigation callback in this package writes, and falls back to defaults when a key is
 * absent.
 */
package telteTo

import android.os.Bundle
import androidx.navigation.NavArgs

data class TelteToFragmentArgs(
    val disease: String,
    val isFromDiagnose: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TelteToFragmentArgs {
            // Setting the class loader lets the bundle unmarshal its contents with this class's
            // loader before any key is read.
            bundle.classLoader = TelteToFragmentArgs::class.java.classLoader
            // A missing key yields the empty string, but a key that is present with a null value
            // throws IllegalArgumentException.
            val disease: String = if (bundle.containsKey("disease")) {
                bundle.getString("disease")
                    ?: throw IllegalArgumentException("Argument \"disease\" is marked as non-null but was passed a null value.")
            } else {
                ""  // Provide default value ""
            }

            // A missing key yields false; getBoolean is used only when the key exists.
            val isFromDiagnose: Boolean = if (bundle.containsKey("isFromDiagnose")) {
                bundle.getBoolean("isFromDiagnose")
            } else {
                false  // Provide default value false
            }

            return TelteToFragmentArgs(disease, isFromDiagnose)
        }
    }
}
