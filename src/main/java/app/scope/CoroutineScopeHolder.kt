/*
 * CoroutineScope over a given context that can be closed with use or try-with-resources.
 */
package app.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class CoroutineScopeHolder(coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {
    override val coroutineContext: CoroutineContext = coroutineContext

    override fun close() {
        // A context without a Job is left as is, so close then does nothing.
        coroutineContext[Job]?.cancel()
    }
}
