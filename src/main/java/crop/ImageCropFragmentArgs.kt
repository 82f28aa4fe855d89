package crop

import android.os.Bundle
import androidx.navigation.NavArgs

/** The crop screen's argument: the picture to crop, as a URI string. */
data class ImageCropFragmentArgs(val imageUri: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageCropFragmentArgs {
            bundle.classLoader = ImageCropFragmentArgs::class.java.classLoader
            val imageUri = bundle.getString("imageUri")
                ?: throw IllegalArgumentException("Required argument \"imageUri\" is missing and does not have an android:defaultValue")
            return ImageCropFragmentArgs(imageUri)
        }
    }
}
