/*
 * Emits a single Scroll with an empty query into the given sink.
 */
package rendario.search

import kotlinx.coroutines.flow.FlowCollector

class ScrollLoader {
    suspend operator fun invoke(sink: FlowCollector<Scroll>) {
        sink.emit(Scroll(""))
    }
}
