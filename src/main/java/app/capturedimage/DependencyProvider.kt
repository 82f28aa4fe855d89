package app.capturedimage

import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.util2.GeneralUtils
import com.nordevio.plant_identifier_diagnosis.ui.captured_image.CapturedImageFragment

/**
 * Type 0 resolves IdentifyController and type 1 SubscriptionManager from the scope obtained for
 * the fragment. Any other type returns the fragment itself.
 */
internal class DependencyProvider(
    private val fragment: CapturedImageFragment,
    private val type: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0->{
                val scope = com.bumptech.glide.c_2.m(fragment)
                GeneralUtils.resolveFromScope(IdentifyController::class, scope, null, null)
            }
            1->{
                val scope = com.bumptech.glide.c_2.m(fragment)
                GeneralUtils.resolveFromScope(SubscriptionManager::class, scope, null, null)
            }
            else->{
                fragment
            }
        }
    }
}
