package app.di

import app.core2.NetworkTypeProvider
import app.core2.StateHolder
import app.core2.TokenStore
import org.koin.core.component.KoinComponent

/** Koin lookups for code that Koin does not build (the download receiver): each resolves on first use, from the root scope. */
class AppComponent : KoinComponent {
    @Suppress("UNCHECKED_CAST")
    val stateHolder: Lazy<StateHolder> = lazy(LazyKoinResolver(this, 0)) as Lazy<StateHolder>

    @Suppress("UNCHECKED_CAST")
    val tokenStore: Lazy<TokenStore> = lazy(LazyKoinResolver(this, 1)) as Lazy<TokenStore>

    @Suppress("UNCHECKED_CAST")
    val networkTypeProvider: Lazy<NetworkTypeProvider> = lazy(LazyKoinResolver(this, 2)) as Lazy<NetworkTypeProvider>
}
