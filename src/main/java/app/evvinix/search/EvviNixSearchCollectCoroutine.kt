package app.evvinix.search

import app.results.list.SearchResultAdapter
import j3.j2_2

suspend fun EvviNixSearchCollectCoroutine(listState: j2_2, homeViewModel: SearchResultAdapter) {
    // Forwards one busy emission to the adapter and suspends until collectItem returns.
    homeViewModel.collectItem(listState)
}
