/*
 * Base for suspend lambdas on a restricted continuation with a fixed arity; toString renders the
 * lambda form only while completion is null.
 */
package coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class SuspendLambdaBase(final override val arity: Int, completion: Continuation<Any?>?) :
        RestrictedContinuation(completion), FunctionBase<Any?> {
    final override fun toString(): String = if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
