package app.explore.plants

import app.di.definitions.CoroutineScope
import app.results.list.SearchResultAdapter
import coroutines.Continuation2
import coroutines.internal.SuspendLambdaBase2
import intrinsics.CoroutineSingletons
import kotlin.Unit
import kotlin.jvm.functions.Function2
import runtime.ResultKt
import viewbinding.PlantListBinding

/**
 * Two-argument suspend lambda. invoke always goes through create, so each run gets a fresh
 * instance and its own label.
 */
class LoadPopularPlantsCoroutine(
    val viewModel: SearchResultAdapter,
    val scope: PlantListBinding,
    continuation: Continuation2<Unit>,
) : SuspendLambdaBase2(2, continuation),
    Function2<Any?, Any?, Any?> {

    var label: Int = 0

    override fun create(value: Any?, completion: Continuation2<*>): Continuation2<Unit> {
        return LoadPopularPlantsCoroutine(viewModel, scope, completion as Continuation2<Unit>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation2<Unit>) as LoadPopularPlantsCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED

        // Label 0 starts the collection. Label 1 resumes after collect suspended. Any other value
        // means resume came before invoke.
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val collector = FlowCollectorWrapper(0, viewModel, scope)
                // Set before collecting so a later resume lands in branch 1.
                label = 1
                if (viewModel.resultsFlow.collect(collector, this) === suspended) {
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
