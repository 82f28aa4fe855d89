/*
 * Coroutine body that collects a Boolean flow through an ActionHandler built from the content
 * binding and 10.
 */
package rendario.search

import app.actions.ActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import viewbinding.ContentBinding

class LaunchFlowCollector(
    private val flow: Flow<Boolean>,
    private val item: ContentBinding
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the flow completes or the coroutine is cancelled.
        flow.collect(ActionHandler(item, 10))
    }
}
