/*
 * Emits a single ScrollQuery with an empty query string to the collector it is given.
 */
package app.search

import kotlinx.coroutines.flow.FlowCollector

class EmptyQueryEmitter : suspend (FlowCollector<ScrollQuery>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ScrollQuery>) {
        collector.emit(ScrollQuery(""))
    }
}
