/*
 * Carries the 2.0 paywall's page and opening position through a Bundle. The page is stored as a
 * Parcelable under "page" and the position as a Serializable under "iapPosition".
 */
package iap20

import android.os.Bundle
import androidx.navigation.NavArgs
import com.nordevio.plant_identifier_diagnosis.domain.model.iap.IAP_POSITION
import com.nordevio.plant_identifier_diagnosis.domain.model.iap.v20.Iap20Page

/** The arguments of R.id.iap20Fragment: the page to show and the position it was opened from. */
class Iap20FragmentArgs(val page: Iap20Page, val iapPosition: IAP_POSITION) : NavArgs {
    fun toBundle() = Bundle().apply {
        putParcelable("page", page)
        putSerializable("iapPosition", iapPosition)
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): Iap20FragmentArgs {
            // The class loader is set before reading so that the Parcelable page can be
            // unmarshalled with this app's classes.
            bundle.classLoader = Iap20FragmentArgs::class.java.classLoader
            // A missing key throws IllegalArgumentException from requireNotNull.
            val page = requireNotNull(bundle.getParcelable<Iap20Page>("page")) { "Argument \"page\" is missing" }
            val position = requireNotNull(bundle.getSerializable("iapPosition") as IAP_POSITION?) { "Argument \"iapPosition\" is missing" }
            return Iap20FragmentArgs(page, position)
        }
    }
}
