/*
 * Emits a single SearchQuery with an empty query string to the collector it is given.
 */
package app.search

import kotlinx.coroutines.flow.FlowCollector

class EmptySearchEmitter : suspend (FlowCollector<SearchQuery>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SearchQuery>) {
        collector.emit(SearchQuery(""))
    }
}
