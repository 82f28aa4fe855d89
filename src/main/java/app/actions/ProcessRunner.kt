/*
 * Suspend block that collects a Boolean flow into ActionHandler kind 0, which calls h0(0) on the
 * binding's recycler for each true value.
 */
package app.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import viewbinding.SearchBinding

class ProcessRunner(private val source: Flow<Boolean>, private val store: SearchBinding): suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        source.collect( ActionHandler(store, 0) )
    }
}
