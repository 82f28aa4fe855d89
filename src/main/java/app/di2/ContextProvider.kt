package app.di2

import android.app.Application
import android.content.Context
import org.koin.core.scope.Scope
import params.DefinitionParams

/** Definition that provides [context], as an [Application] when [kind] is 0. */
class ContextProvider(
    val context: Context,
    val kind: Int
) : Function2<Scope, DefinitionParams, Context> {
    /**
     * When kind is 0, a context that is not an Application throws ClassCastException here.
     */
    override fun invoke(p1: Scope, p2: DefinitionParams): Context = if (kind == 0) {
        context as Application
    } else {
        context
    }
}
