/*
 * Carries the 3.0 paywall's page and opening position through a Bundle under the keys "page" and
 * "position". The position key differs from the "iapPosition" key used by the 2.0 arguments.
 */
package iap30

import android.os.Bundle
import androidx.navigation.NavArgs
import com.nordevio.plant_identifier_diagnosis.domain.model.iap.IAP_POSITION
import com.nordevio.plant_identifier_diagnosis.domain.model.iap.v30.Iap30Page

/** The arguments of R.id.iap30Fragment: the page to show and the position it was opened from. */
class Iap30FragmentArgs(val page: Iap30Page, val position: IAP_POSITION) : NavArgs {
    fun toBundle() = Bundle().apply {
        putParcelable("page", page)
        putSerializable("position", position)
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): Iap30FragmentArgs {
            // The class loader is set before reading so that the Parcelable page unmarshals with
            // this app's classes.
            bundle.classLoader = Iap30FragmentArgs::class.java.classLoader
            val page = requireNotNull(bundle.getParcelable<Iap30Page>("page")) { "Argument \"page\" is missing" }
            // A missing or null value throws IllegalArgumentException.
            val position = requireNotNull(bundle.getSerializable("position") as IAP_POSITION?) { "Argument \"position\" is missing" }
            return Iap30FragmentArgs(page, position)
        }
    }
}
