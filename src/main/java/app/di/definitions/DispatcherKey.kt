/*
 * A coroutine context key that carries a root key and a transform, which are used to match and
 * narrow context elements.
 */
package app.di.definitions

import kotlin.coroutines.CoroutineContext

class DispatcherKey(
    baseKey: CoroutineContext.Key<*>,
    val transform: (CoroutineContext.Element) -> CoroutineContext.Element?
) : CoroutineContext.Key<CoroutineContext.Element> {
    /**
     * Nested keys collapse: a DispatcherKey built on another DispatcherKey takes that key's root,
     * so every chain resolves to its first base that is not a DispatcherKey.
     */
    val rootKey: CoroutineContext.Key<*> = (baseKey as? DispatcherKey)?.rootKey ?: baseKey
}
