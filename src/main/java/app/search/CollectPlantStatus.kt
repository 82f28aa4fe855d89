/*
 * Collects every plant detail state into an ActionHandler bound to the result view binding. The
 * call suspends for as long as the state flow keeps emitting, so it stops only when that flow
 * completes or the calling coroutine is cancelled.
 */
package app.search

import app.actions.ActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import viewbinding.ResultBinding

class CollectPlantStatus(
    private val screenState: Flow<PlantDetailsState>,
    private val binding: ResultBinding
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        screenState.collect(ActionHandler(binding, 11))
    }
}
