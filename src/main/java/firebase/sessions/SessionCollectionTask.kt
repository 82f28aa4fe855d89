/*
 * collect suspends until the flow ends or its coroutine is cancelled; one repository both supplies
 * the flow and is passed to ActionHandler.
 */
package firebase.sessions

import app.actions.ActionHandler

/**
 * リポジトリのフローを収集し, 各値を ActionHandler に渡す.
 * */
class SessionCollectionTask(
    private val repository: IteratorHolder
) {
    suspend fun collect() {
        repository.flow.collect(ActionHandler(repository, 9))
    }
}
