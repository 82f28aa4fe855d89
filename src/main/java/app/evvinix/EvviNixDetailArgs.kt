/*
 * Carries the detail screen's single navigation argument, a plant string, and rebuilds it from a
 * Bundle.
 */
package app.evvinix

import android.os.Bundle
import androidx.navigation.NavArgs

data class EvviNixDetailArgs(
    val plantForSearch: String
) : NavArgs {

    override fun toString(): String = "EvviNixDetailFragmentArgs(plantForSearch=$plantForSearch)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EvviNixDetailArgs {
            bundle.classLoader = EvviNixDetailArgs::class.java.classLoader
            // An absent key yields an empty string, while a key that is present with a null value
            // throws.
            val plantForSearch = if (bundle.containsKey("plant_for_search")) {
                bundle.getString("plant_for_search")
                    ?: throw IllegalArgumentException("Argument \"plant_for_search\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            return EvviNixDetailArgs(plantForSearch)
        }
    }
}
