/*
 * Collects the adapter's k flow into a PlantFlowCollector built from the adapter and binding. It
 * suspends until that collection ends or the scope is cancelled.
 */
package app.search

import app.explore.plants.PlantFlowCollector
import app.results.list.SearchResultAdapter
import kotlinx.coroutines.CoroutineScope
import viewbinding.ResultBinding

class SearchPlantReloader(
    private val adapter: SearchResultAdapter,
    private val binding: ResultBinding
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        adapter.k.collect(PlantFlowCollector(11, adapter, binding))
    }
}
