/*
 * Implements the no-argument function type, so an instance can be passed wherever a `() -> Any`
 * factory is expected. Each invocation maps the stored index to a class and hands that class, the
 * root scope and a new `ReflectionFactory` to `GeneralUtils.resolveFromScope`, returning its
 * result.
 */
package app.di

import app.core2.NetworkTypeProvider
import app.core2.StateHolder
import app.core2.TokenStore
import app.util2.GeneralUtils
import kotlin.jvm.internal.ReflectionFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.scope.Scope

// Resolves one of three dependencies from the root Koin scope, selected by index.
@OptIn(KoinInternalApi::class)
class LazyKoinResolver(
    val provider: KoinComponent,
    val index: Int
) : () -> Any {
    /**
     * Each call looks up the root scope from Koin's scope registry again, and nothing is stored
     * between calls.
     */
    override fun invoke(): Any {
        // Index 0 selects `StateHolder` and 1 selects `TokenStore`. Every other value, negatives
        // included, falls through to `NetworkTypeProvider`, so no index value fails at this step.
        return when (index) {
            0 -> {
                val scope: Scope = provider.getKoin().scopeRegistry.rootScope
                // The three branches differ only in the class passed. In each one, the last two
                // arguments are null.
                GeneralUtils.resolveFromScope(
                    ReflectionFactory(),
                    StateHolder::class.java,
                    scope,
                    null,
                    null
                )
            }

            1 -> {
                val scope: Scope = provider.getKoin().scopeRegistry.rootScope
                GeneralUtils.resolveFromScope(
                    ReflectionFactory(),
                    TokenStore::class.java,
                    scope,
                    null,
                    null
                )
            }

            else -> {
                val scope: Scope = provider.getKoin().scopeRegistry.rootScope
                GeneralUtils.resolveFromScope(
                    ReflectionFactory(),
                    NetworkTypeProvider::class.java,
                    scope,
                    null,
                    null
                )
            }
        }
    }
}
