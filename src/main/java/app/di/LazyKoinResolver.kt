package app.di

import app.core2.NetworkTypeProvider
import app.core2.StateHolder
import app.core2.TokenStore
import app.koin.ScopeContainer
import app.util2.GeneralUtils
import kotlin.jvm.internal.z_2
import org.koin.core.scope.Scope

// Resolves one of three dependencies from the root Koin scope, selected by index.
class LazyKoinResolver(
    val provider: ScopeProvider,
    val index: Int
) : () -> Any {
    /**
     * Each call looks up the root scope from the container again, and nothing is stored between
     * calls; the cast throws ClassCastException if the container is not a ScopeContainer.
     */
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                val scope: Scope = (provider.getKoinContainer().scopeContainer as ScopeContainer).rootScope
                GeneralUtils.resolveFromScope(
                    z_2.a,
                    StateHolder::class.java,
                    scope,
                    null,
                    null
                )
            }

            1 -> {
                val scope: Scope = (provider.getKoinContainer().scopeContainer as ScopeContainer).rootScope
                GeneralUtils.resolveFromScope(
                    z_2.a,
                    TokenStore::class.java,
                    scope,
                    null,
                    null
                )
            }

            else -> {
                // Every index other than 0 or 1, negatives included, resolves NetworkTypeProvider.
                val scope: Scope = (provider.getKoinContainer().scopeContainer as ScopeContainer).rootScope
                GeneralUtils.resolveFromScope(
                    z_2.a,
                    NetworkTypeProvider::class.java,
                    scope,
                    null,
                    null
                )
            }
        }
    }
}
