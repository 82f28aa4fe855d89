package app.evvinix.search

import app.results.list.SearchResultAdapter
import viewbinding.HomeBinding

suspend fun EvviNixSearchPageCoroutine(homeViewModel: SearchResultAdapter, viewBinding: HomeBinding) {
    // Same as EvviNixSearchNextPageCoroutine except the collector's last argument, 1 instead of
    // 2.
    homeViewModel.stateFlow.collect(
        ListStateCollector(
            homeViewModel,
            viewBinding, 1
        )
    )
}
