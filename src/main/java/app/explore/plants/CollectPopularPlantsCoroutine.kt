package app.explore.plants

import androidx.lifecycle.b1_2
import app.di.definitions.CoroutineScope
import com.nordevio.plant_identifier_diagnosis.ui.explore.popular_plants.PopularPlantsFragment
import coroutines.Continuation2
import coroutines.internal.SuspendLambdaBase2
import intrinsics.CoroutineSingletons
import kotlin.Unit
import kotlin.jvm.functions.Function2
import runtime.ResultKt
import viewbinding.PlantListBinding

class CollectPopularPlantsCoroutine(
    val fragment: PopularPlantsFragment,
    val binding: PlantListBinding,
    val query: PopularPlantsQuery,
    continuation: Continuation2<Unit>,
) : SuspendLambdaBase2(2, continuation),
    Function2<Any?, Any?, Any?> {

    var label: Int = 0

    override fun create(value: Any?, completion: Continuation2<*>): Continuation2<Unit> {
        return CollectPopularPlantsCoroutine(fragment, binding, query, completion as Continuation2<Unit>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation2<Unit>) as CollectPopularPlantsCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED

        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                // The fragment's own lifecycle is passed on together with the inner lambda and
                // this coroutine.
                val lifecycle = fragment.getLifecycle()
                // The inner lambda gets no continuation of its own here.
                val innerCoroutine = ObservePopularPlantsCoroutine(fragment, binding, query, null)
                label = 1
                // Label is already 1, so a later resume finishes in branch 1. A direct return
                // falls through to return Unit.
                if (b1_2.i(lifecycle, innerCoroutine, this) === suspended) {
                    return suspended
                }
            }
            1 -> {
                ResultKt.throwOnFailure(result)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return Unit
    }
}
