/*
 * Resolves one of the interceptor's two dependencies from Koin's root scope on demand: index 0
 * gives the AnonymousAuthHelper and any other index the KeyValuePair, both with no qualifier or
 * parameters.
 */
package auth

import app.core2.AnonymousAuthHelper
import app.core2.KeyValuePair
import kotlin.jvm.functions.Function0
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class LazyServiceProvider(val owner: AuthInterceptor, val index: Int): Function0<Any?> {
    override fun invoke(): Any? {
        val instance : Any? = when (index) {
            0 -> owner.getKoin().scopeRegistry.rootScope.get<AnonymousAuthHelper>(AnonymousAuthHelper::class, null, null)
            else -> owner.getKoin().scopeRegistry.rootScope.get<KeyValuePair>(KeyValuePair::class, null, null)
        }

        return instance
    }
}
