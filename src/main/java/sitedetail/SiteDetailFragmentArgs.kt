package sitedetail

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/** The site detail screen's arguments, in the Safe Args form that navArgs() reads: [site] is the site's id as a hex string. */
data class SiteDetailFragmentArgs(val site: String) : NavArgs {

    fun toBundle(): Bundle = bundleOf("site" to site)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SiteDetailFragmentArgs {
            bundle.classLoader = SiteDetailFragmentArgs::class.java.classLoader
            require(bundle.containsKey("site")) { "Required argument \"site\" is missing and does not have an android:defaultValue" }
            return SiteDetailFragmentArgs(
                requireNotNull(bundle.getString("site")) { "Argument \"site\" is marked as non-null but was passed a null value." }
            )
        }
    }
}
