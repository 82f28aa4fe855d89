/*
 * Forwards one ScreenEvent to the shared flow; emit can suspend when the flow's buffer is full.
 */
package app.evvinix.search

import kotlinx.coroutines.flow.MutableSharedFlow

suspend fun EvviNixSearchSubmitCoroutine(searchRepository: MutableSharedFlow<ScreenEvent>, searchEvent: ScreenEvent) {
    searchRepository.emit(searchEvent)
}
