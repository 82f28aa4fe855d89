/*
 * When invoked, supplies one dependency for HomeFragment, picked by mode. Mode 0 returns the host
 * activity, which throws if the fragment isn't attached. Mode 1 resolves IdentifyController, and
 * every other mode resolves SubscriptionManager, from the fragment's Koin scope through
 * GeneralUtils.resolveFromScope.
 */
package app.home

import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.util2.GeneralUtils
import kotlin.jvm.internal.ReflectionFactory
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import com.nordevio.plant_identifier_diagnosis.ui.home.HomeFragment

@OptIn(KoinInternalApi::class)
class HomeDependencyProvider(
    val fragment: HomeFragment,
    val mode: Int
): Function0<Any> {

    override fun invoke(): Any {
        when (mode) {
            0 -> return fragment.requireActivity()
            1 -> return GeneralUtils.resolveFromScope(
                ReflectionFactory(),
                IdentifyController::class.java,
                fragment.getKoinScope(),
                null,
                null
            )
            else -> return GeneralUtils.resolveFromScope(
                ReflectionFactory(),
                SubscriptionManager::class.java,
                fragment.getKoinScope(),
                null,
                null
            )
        }
    }

}
