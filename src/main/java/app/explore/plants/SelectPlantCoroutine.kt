package app.explore.plants

import androidx.fragment.app.j0_2
import app.di.definitions.CoroutineScope
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch
import coroutines.Continuation2
import coroutines.internal.SuspendLambdaBase2
import intrinsics.CoroutineSingletons
import kotlin.Unit
import kotlin.jvm.functions.Function2
import result.ApiResult
import result.Failure
import result.Success
import runtime.ResultKt
import tokens.TokenState

class SelectPlantCoroutine(
    val viewModel: PopularPlantsViewModel,
    val search: PlantForSearch,
    continuation: Continuation2<Unit>,
) : SuspendLambdaBase2(2, continuation),
    Function2<Any?, Any?, Any?> {

    var label: Int = 0

    override fun create(value: Any?, completion: Continuation2<*>): Continuation2<Unit> {
        return SelectPlantCoroutine(viewModel, search, completion as Continuation2<Unit>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation2<Unit>) as SelectPlantCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED

        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val repository = viewModel.repository
                val plantId = search.id
                label = 1
                // Returns either the result or the suspended marker. After suspension the result
                // arrives as the resume value in branch 1.
                val loaded = repository.fetchPlant(plantId, this)
                if (loaded === suspended) {
                    return suspended
                }
                this@SelectPlantCoroutine.handle(loaded)
                return Unit
            }
            1 -> {
                ResultKt.throwOnFailure(result)
                this@SelectPlantCoroutine.handle(result)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    /**
     * A Success stores PlantSuccessState. A Failure stores PlantNoneState after reporting the
     * error. Any other ApiResult subtype throws.
     */
    private fun SelectPlantCoroutine.handle(value: Any?): Any? {
        // A value that is not an ApiResult fails here with ClassCastException.
        val result = value as ApiResult<*>
        val state = viewModel.plantState

        when (result) {
            is Success -> {
                val data = result.value as Plant
                // Compare-and-set retry. Rereads and retries until no other writer changed the
                // state between read and write. The old value is ignored.
                while (true) {
                    val currentValue = state.currentValue()
                    if (state.compareAndSet(currentValue, PlantSuccessState(data))) {
                        return Unit
                    }
                }
            }
            is Failure -> {
                // The error is handed to TokenState before the state is reset, so that runs even
                // though the plant is cleared.
                TokenState.handleError(result.error)
                while (true) {
                    val currentValue = state.currentValue()
                    if (state.compareAndSet(currentValue, PlantNoneState)) {
                        return Unit
                    }
                }
            }
            else -> {
                throw j0_2(0)
            }
        }
    }
}
