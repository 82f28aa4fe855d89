/*
 * Carries the error code and image path for the no-result screen and rebuilds them from a Bundle,
 * defaulting each absent key.
 */
package app.diagnosis.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class NoResultArgs(val errorCode: Int, val imagePath: String) : NavArgs {
    override fun toString(): String = "NoResultFragmentArgs(errorCode=$errorCode, imagePath=$imagePath)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NoResultArgs {
            bundle.classLoader = NoResultArgs::class.java.classLoader
            // A missing errorCode becomes 0, so a Bundle without the key and one holding 0 give
            // the same result.
            val errorCode: Int = if (bundle.containsKey("errorCode")) {
                bundle.getInt("errorCode")
            } else {
                0
            }
            val imagePath: String = if (bundle.containsKey("imagePath")) {
                // Only a present-but-null imagePath throws; an absent key falls back to an empty
                // string.
                bundle.getString("imagePath") ?: throw IllegalArgumentException("Argument \"imagePath\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            return NoResultArgs(errorCode, imagePath)
        }
    }
}
