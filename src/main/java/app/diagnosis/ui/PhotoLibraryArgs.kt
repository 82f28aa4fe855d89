/*
 * Carries the photo list string and the starting index for the photo library screen, and rebuilds
 * them from a Bundle.
 */
package app.diagnosis.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class PhotoLibraryArgs(val photoUrlList: String, val selectedIndex: Int) : NavArgs {
    override fun toString(): String = "PhotoLibraryFragmentArgs(photoUrlList=$photoUrlList, selectedIndex=$selectedIndex)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoLibraryArgs {
            bundle.classLoader = PhotoLibraryArgs::class.java.classLoader
            // The Bundle key is photo_url_list, not the property name; an absent key gives an
            // empty string, while a key mapped to null throws IllegalArgumentException.
            val photoUrlList: String = if (bundle.containsKey("photo_url_list")) {
                bundle.getString("photo_url_list") ?: throw IllegalArgumentException("Argument \"photo_url_list\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            // A missing selected_index becomes 0, so opening the screen without it starts at the
            // first position; the index is not checked against the list here.
            val selectedIndex: Int = if (bundle.containsKey("selected_index")) {
                bundle.getInt("selected_index")
            } else {
                0
            }
            return PhotoLibraryArgs(photoUrlList, selectedIndex)
        }
    }
}
