package app.di

import app.core2.NetworkTypeProvider
import app.core2.StateHolder
import app.core2.TokenStore
import org.koin.core.component.KoinComponent

// Resolves one of three dependencies from the root Koin scope, selected by index.
class LazyKoinResolver(
    val provider: KoinComponent,
    val index: Int
) : () -> Any {
    /**
     * Each call resolves from Koin's root scope again, and nothing is stored between calls.
     */
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                provider.getKoin().get<StateHolder>()
            }

            1 -> {
                provider.getKoin().get<TokenStore>()
            }

            else -> {
                // Every index other than 0 or 1, negatives included, resolves NetworkTypeProvider.
                provider.getKoin().get<NetworkTypeProvider>()
            }
        }
    }
}
