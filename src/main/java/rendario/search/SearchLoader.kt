/*
 * Emits a single Search with an empty query into the given sink.
 */
package rendario.search

import kotlinx.coroutines.flow.FlowCollector

class SearchLoader {
    suspend operator fun invoke(sink: FlowCollector<Search>) {
        sink.emit(Search(""))
    }
}
