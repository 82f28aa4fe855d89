/*
 * Carries the image path for the healthy-plant diagnosis screen and rebuilds it from a navigation
 * Bundle, where a missing "image_path" key yields an empty path.
 */
package quaroNia

import android.os.Bundle
import androidx.navigation.NavArgs

public data class DiagnoseHealthyPlantFragmentArgs(
    public val imagePath: String = "",
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): DiagnoseHealthyPlantFragmentArgs {
            bundle.classLoader = DiagnoseHealthyPlantFragmentArgs::class.java.classLoader
            return DiagnoseHealthyPlantFragmentArgs(
                if (bundle.containsKey("image_path")) {
                    // A key that is present but holds null throws instead of defaulting.
                    bundle.getString("image_path") ?: throw IllegalArgumentException("Argument \"image_path\" is marked as non-null but was passed a null value.")
                } else {
                    ""
                },
            )
        }
    }
}
