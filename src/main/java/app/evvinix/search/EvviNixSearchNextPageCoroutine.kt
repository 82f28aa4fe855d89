package app.evvinix.search

import app.results.list.SearchResultAdapter
import viewbinding.HomeBinding

suspend fun EvviNixSearchNextPageCoroutine(homeViewModel: SearchResultAdapter, viewBinding: HomeBinding) {
    // Same as EvviNixSearchPageCoroutine except the collector's last argument, 2 instead of 1.
    homeViewModel.stateFlow.collect(
        ListStateCollector(
            homeViewModel,
            viewBinding, 2
        )
    )
}
