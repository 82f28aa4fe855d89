/*
 * Suspend block that collects the adapter's resultFlow into a ResultCollector, which is given both
 * the adapter and the search binding.
 */
package app.actions

import kotlinx.coroutines.CoroutineScope
import app.results.list.SearchResultAdapter
import viewbinding.SearchBinding

class InitialLoader(private val repository: SearchResultAdapter, private val store: SearchBinding): suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        repository.resultFlow.collect(ResultCollector(repository, store))
    }
}
