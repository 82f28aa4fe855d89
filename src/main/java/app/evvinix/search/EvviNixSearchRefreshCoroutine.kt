/*
 * Collects a Boolean flow and passes each value to an ActionHandler bound to the view binding.
 */
package app.evvinix.search

import app.actions.ActionHandler
import kotlinx.coroutines.flow.Flow
import viewbinding.HomeBinding

suspend fun EvviNixSearchRefreshCoroutine(profileState: Flow<Boolean>, viewBinding: HomeBinding) {
    profileState.collect(
        ActionHandler(viewBinding, 8)
    )
}
