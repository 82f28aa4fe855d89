/*
 * Coroutine body that emits one fixed action into a MutableSharedFlow; emit may suspend until
 * subscribers make room, depending on the flow's buffer settings.
 */
package rendario.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class SearchCollectorJob(
    private val repository: MutableSharedFlow<SearchAction>,
    private val action: SearchAction
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        repository.emit(action)
    }
}
