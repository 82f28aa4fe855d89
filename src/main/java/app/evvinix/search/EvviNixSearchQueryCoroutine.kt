/*
 * Emits a SearchEvent with an empty query into the given collector.
 */
package app.evvinix.search

import kotlinx.coroutines.flow.FlowCollector

suspend fun EvviNixSearchQueryCoroutine(eventSinkInstance: FlowCollector<SearchEvent>) {
    eventSinkInstance.emit(SearchEvent(query = ""))
}
