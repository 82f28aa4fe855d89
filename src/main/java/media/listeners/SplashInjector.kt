/*
 * Lazily resolves one of six splash-screen dependencies from Koin through the fragment, chosen by
 * index; 0 to 4 map to fixed types, and any other index gives the network type provider.
 */
package media.listeners

import app.core2.IdentifyController
import app.core2.ModelDownloader
import app.core2.NetworkTypeProvider
import app.core2.StateHolder
import app.core2.SubscriptionManager
import app.core2.TokenStore
import com.nordevio.plant_identifier_diagnosis.ui.splash.SplashFragment
import org.koin.android.ext.android.get

@Suppress("UNCHECKED_CAST")
class SplashInjector<T>(val fragment: SplashFragment, val index: Int) :
    Function0<T> {
    /**
     * The cast to T is unchecked, so each caller's T must match the type its index resolves.
     */
    override fun invoke(): T =
        when (index) {
            0 -> fragment.get<IdentifyController>()
            1 -> fragment.get<StateHolder>()
            2 -> fragment.get<ModelDownloader>()
            3 -> fragment.get<SubscriptionManager>()
            4 -> fragment.get<TokenStore>()
            else -> fragment.get<NetworkTypeProvider>()
        } as T
}
