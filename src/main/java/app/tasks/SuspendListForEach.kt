// SuspendLambda and its members are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tasks

import handlers.ListHandlers
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Suspend lambda that hands [list] and its [ElementList] argument to [ListHandlers.handleElement]. */
internal class SuspendListForEach(
    val list: List<*>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<ElementList, Continuation<Any?>, Any?> {

    var label = 0
    /**
     * Holds the ElementList that create receives, so invokeSuspend can read it back.
     */
    var element: Any? = null

    /**
     * Each call gets its own instance with its own label and element; the same list reference is
     * passed on.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        SuspendListForEach(list, completion as Continuation<Any?>).also { it.element = value }

    override fun invoke(p1: ElementList, p2: Continuation<Any?>): Any? =
        (create(p1, p2) as SuspendListForEach).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? = when (label) {
        0 -> {
            result.getOrThrow()
            val it = element as ElementList
            // Set before handleElement runs, so a later resume lands in branch 1 instead of
            // handling the element again.
            label = 1

            // If handleElement suspends, COROUTINE_SUSPENDED is passed up; any other result it
            // returns is dropped and this lambda completes with Unit.
            if (ListHandlers.handleElement(list, it, this) === COROUTINE_SUSPENDED) {
                COROUTINE_SUSPENDED
            } else {
                Unit
            }
        }
        1 -> {
            // Rethrows a failure that handleElement resumed with; otherwise the lambda completes
            // with Unit.
            result.getOrThrow()
            Unit
        }
        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
}
