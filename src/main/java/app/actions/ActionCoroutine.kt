package app.actions

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Suspends until handler.emit returns and gives back its result.
 */
suspend fun ActionCoroutine(
    handler: MutableSharedFlow<SearchAction>,
    action: SearchAction
) = handler.emit(
    action
)
