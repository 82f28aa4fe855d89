package app.explore.plants

import androidx.fragment.app.j0_2
import app.actions.ResultCollector
import app.di.definitions.CoroutineScope
import com.nordevio.plant_identifier_diagnosis.ui.explore.popular_plants.PopularPlantsFragment
import coroutines.Continuation2
import coroutines.internal.SuspendLambdaBase2
import flows.MutableUiState
import intrinsics.CoroutineSingletons
import kotlin.Unit
import kotlin.jvm.functions.Function2
import runtime.ResultKt
import values.LazyValue
import viewbinding.PlantListBinding

class ObservePopularPlantsCoroutine(
    val fragment: PopularPlantsFragment,
    val binding: PlantListBinding,
    val query: PopularPlantsQuery,
    continuation: Continuation2<Unit>?,
) : SuspendLambdaBase2(2, continuation),
    Function2<Any?, Any?, Any?> {

    var label: Int = 0

    override fun create(value: Any?, completion: Continuation2<*>): Continuation2<Unit> {
        return ObservePopularPlantsCoroutine(fragment, binding, query, completion as Continuation2<Unit>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        (create(p1 as CoroutineScope, p2 as Continuation2<Unit>) as ObservePopularPlantsCoroutine).invokeSuspend(Unit)
        // Returns the suspended marker whatever invokeSuspend produced.
        return CoroutineSingletons.COROUTINE_SUSPENDED
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED

        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)

                // Reading the lazy value creates the view model on first use. The cast fails if
                // the lazy holds another type.
                val viewModel = (fragment.popularPlantsViewModel as LazyValue<*>).value as PopularPlantsViewModel
                val uiState = viewModel.uiState
                val collector = ResultCollector(binding, fragment, query, 1)

                // Label moves to 1 before collecting, so any resume lands in the throwing branch.
                label = 1
                // Collecting the state never completes normally
                (uiState.source as MutableUiState).collect(collector, this)
                return suspended
            }
            1 -> {
                ResultKt.throwOnFailure(result)
                // Resuming here means collect returned, which this code treats as an error and
                // throws.
                throw j0_2(0)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
