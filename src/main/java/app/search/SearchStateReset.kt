/*
 * Emits the stored initial search action once into the shared search action flow. The emit may
 * suspend until the flow's buffer has room.
 */
package app.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class SearchStateReset(
    private val searchStateFlow: MutableSharedFlow<SearchAction>,
    private val initialSearchState: SearchAction
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        searchStateFlow.emit(initialSearchState)
    }
}
