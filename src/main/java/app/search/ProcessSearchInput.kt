package app.search

import app.results.list.SearchResultAdapter
import j3.j2_2

class ProcessSearchInput(
    private val adapter: SearchResultAdapter
) : suspend (j2_2) -> Unit {
    override suspend fun invoke(pagingData: j2_2) {
        // Each emitted value goes straight to adapter.c, without filtering.
        adapter.c(pagingData)
    }
}
