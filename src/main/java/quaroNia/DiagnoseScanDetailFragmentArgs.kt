/*
 * Carries the disease name, image path and probability for the scan-detail screen and rebuilds
 * them from a navigation Bundle, each key falling back to its default when absent.
 */
package quaroNia

import android.os.Bundle
import androidx.navigation.NavArgs

public data class DiagnoseScanDetailFragmentArgs(
    public val disease: String = "",
    public val imagePath: String = "",
    public val probability: Int = 0,
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): DiagnoseScanDetailFragmentArgs {
            bundle.classLoader = DiagnoseScanDetailFragmentArgs::class.java.classLoader
            return DiagnoseScanDetailFragmentArgs(
                    if (bundle.containsKey("disease")) {
                        // A present key holding a null string throws; for example, a Bundle
                        // holding only "disease" gives imagePath "" and probability 0.
                        bundle.getString("disease") ?: throw IllegalArgumentException("Argument \"disease\" is marked as non-null but was passed a null value.")
                    } else {
                        ""
                    },
                    if (bundle.containsKey("image_path")) {
                        bundle.getString("image_path") ?: throw IllegalArgumentException("Argument \"image_path\" is marked as non-null but was passed a null value.")
                    } else {
                        ""
                    },
                    if (bundle.containsKey("probability")) {
                        // An Int cannot be null, so a present key is read directly with no null
                        // check.
                        bundle.getInt("probability")
                    } else {
                        0
                    },
                )
        }
    }
}
