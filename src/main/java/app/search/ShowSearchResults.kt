/*
 * Collects the adapter's k flow through a FlowCollectorWrapper that wraps a ResultListCollector
 * for this binding and adapter. The call runs until that flow ends or the scope is cancelled.
 */
package app.search

import app.explore.plants.FlowCollectorWrapper
import app.results.list.SearchResultAdapter
import kotlinx.coroutines.CoroutineScope
import viewbinding.ResultBinding

class ShowSearchResults(
    private val adapter: SearchResultAdapter,
    private val binding: ResultBinding
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val collector = ResultListCollector(binding, adapter)
        adapter.k.collect(FlowCollectorWrapper(collector, 26))
    }
}
