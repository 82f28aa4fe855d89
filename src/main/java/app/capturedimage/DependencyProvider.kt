/*
 * Dependency supplier for the captured image fragment. Type 0 resolves an IdentifyController from
 * the fragment's Koin scope, type 1 resolves a SubscriptionManager from it, and any other type
 * returns the fragment itself.
 */
package app.capturedimage

import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.util2.GeneralUtils
import kotlin.jvm.internal.ReflectionFactory
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import com.nordevio.plant_identifier_diagnosis.ui.captured_image.CapturedImageFragment

/**
 * The opt-in is needed because getKoinScope is marked with KoinInternalApi.
 */
@OptIn(KoinInternalApi::class)
internal class DependencyProvider(
    private val fragment: CapturedImageFragment,
    private val type: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0->{
                val scope = fragment.getKoinScope()
                GeneralUtils.resolveFromScope(ReflectionFactory(), IdentifyController::class.java, scope, null, null)
            }
            1->{
                val scope = fragment.getKoinScope()
                GeneralUtils.resolveFromScope(ReflectionFactory(), SubscriptionManager::class.java, scope, null, null)
            }
            else->{
                fragment
            }
        }
    }
}
