/*
 * Navigation arguments for the captured image screen: two image paths, each defaulting to an empty
 * string, read out of a Bundle by fromBundle.
 */
package app.capturedimage

import android.os.Bundle
import androidx.navigation.NavArgs

public data class CapturedImageFragmentArgs(
    public val cropImagePath: String = "",
    public val oriImagePath: String = "",
) : NavArgs {

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): CapturedImageFragmentArgs {
            // The bundle's values are unparcelled with this class's own class loader.
            bundle.classLoader = CapturedImageFragmentArgs::class.java.classLoader
            val __cropImagePath : String?
            if (bundle.containsKey("cropImagePath")) {
                __cropImagePath = bundle.getString("cropImagePath")
                if (__cropImagePath == null) {
                    throw IllegalArgumentException("Argument \"cropImagePath\" is marked as non-null but was passed a null value.")
                }
            } else {
                __cropImagePath = ""
            }
            val __oriImagePath : String?
            if (bundle.containsKey("oriImagePath")) {
                __oriImagePath = bundle.getString("oriImagePath")
                if (__oriImagePath == null) {
                    throw IllegalArgumentException("Argument \"oriImagePath\" is marked as non-null but was passed a null value.")
                }
            } else {
                __oriImagePath = ""
            }
            return CapturedImageFragmentArgs(__cropImagePath, __oriImagePath)
        }
    }
}
