/*
 * Emits a ScrollEvent with an empty currentQuery into the given collector.
 */
package app.evvinix.search

import kotlinx.coroutines.flow.FlowCollector

suspend fun EvviNixSearchScrollCoroutine(eventSinkInstance: FlowCollector<ScrollEvent>) {
    eventSinkInstance.emit(ScrollEvent(currentQuery = ""))
}
