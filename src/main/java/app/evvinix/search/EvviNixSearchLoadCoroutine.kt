/*
 * Suspends while collecting the adapter's stateFlow, passing each value to a ListStateCollector
 * wrapped in a ResumableStep.
 */
package app.evvinix.search

import app.actions.ResumableStep
import app.results.list.SearchResultAdapter
import viewbinding.HomeBinding

suspend fun EvviNixSearchLoadCoroutine(homeViewModel: SearchResultAdapter, viewBinding: HomeBinding) {
    homeViewModel.stateFlow.collect(ResumableStep(ListStateCollector(viewBinding, homeViewModel), 13))
}
