package app.evvinix.search

import app.results.list.SearchResultAdapter
import j3.j2_2

suspend fun EvviNixSearchCollectStateCoroutine(product: j2_2, homeViewModel: SearchResultAdapter) {
    // Forwards one products emission to the adapter, like the busy collector does.
    homeViewModel.collectItem(product)
}
