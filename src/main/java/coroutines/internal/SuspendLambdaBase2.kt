/*
 * Same lambda base as the restricted one but built on ContinuationBase, so it gets a context and
 * interception; toString renders the lambda only without completion.
 */
package coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class SuspendLambdaBase2(public override val arity: Int, completion: Continuation<Any?>?) :
        ContinuationBase(completion), FunctionBase<Any?> {
    override fun toString(): String = if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
