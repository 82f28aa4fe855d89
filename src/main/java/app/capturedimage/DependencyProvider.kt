package app.capturedimage

import app.core2.IdentifyController
import app.core2.SubscriptionManager
import org.koin.android.ext.android.get
import com.nordevio.plant_identifier_diagnosis.ui.captured_image.CapturedImageFragment

/**
 * Type 0 resolves IdentifyController and type 1 SubscriptionManager from the fragment's Koin
 * scope. Any other type returns the fragment itself.
 */
internal class DependencyProvider(
    private val fragment: CapturedImageFragment,
    private val type: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0->{
                fragment.get<IdentifyController>()
            }
            1->{
                fragment.get<SubscriptionManager>()
            }
            else->{
                fragment
            }
        }
    }
}
