// SuspendLambda and its members are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tasks

import execution.ExecutionScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Suspend lambda that calls [block] with [argument] and returns its result. */
internal class SuspendCallWrapper(
    val block: Function2<Any?, Continuation<Any?>, Any?>,
    val argument: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<ExecutionScope, Continuation<Any?>, Any?> {

    /**
     * State of the call: 0 before block has run, 1 once block has been called and this
     * continuation may be resumed with its result.
     */
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        SuspendCallWrapper(block, argument, completion as Continuation<Any?>)

    /**
     * A fresh instance is bound to the caller's continuation and started at once; the scope p1 is
     * not kept.
     */
    override fun invoke(p1: ExecutionScope, p2: Continuation<Any?>): Any? =
        (create(p1, p2) as SuspendCallWrapper).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? = when (label) {
        0 -> {
            result.getOrThrow()
            // Set before calling block, so a later resume of this continuation takes branch 1 and
            // returns the resumed value.
            label = 1
            // Whatever block returns, including COROUTINE_SUSPENDED, goes straight back to the
            // caller.
            block.invoke(argument, this)
        }

        // getOrThrow rethrows a failure that block resumed with.
        1 -> result.getOrThrow()

        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
}
