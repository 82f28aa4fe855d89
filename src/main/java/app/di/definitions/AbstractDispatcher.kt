/*
 * Base class for coroutine dispatchers held in a coroutine context under the
 * ContinuationInterceptor key. Subclasses supply dispatch. A lookup or removal by that key, or by
 * a DispatcherKey rooted at it, resolves to this instance, and the DispatcherKey's transform
 * decides whether the match holds. limitedParallelism wraps the dispatcher in a LimitedDispatcher.
 */
package app.di.definitions

import app.dispatch.LimitedDispatcher
import app.dispatch.checkParallelism
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class AbstractDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor),
    ContinuationInterceptor {

    open fun safeDispatch(context: CoroutineContext, block: Runnable) = dispatch(context, block)

    open fun isDispatchNeeded(context: CoroutineContext): Boolean {
        // Every dispatcher except UnconfinedDispatcher reports that a dispatch is needed.
        return this !is UnconfinedDispatcher
    }

    open fun limitedParallelism(parallelism: Int, name: String?): AbstractDispatcher {
        // The count is validated before wrapping, so a rejected count never creates a
        // LimitedDispatcher.
        parallelism.checkParallelism()
        return LimitedDispatcher(this, parallelism, name)
    }

    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    @Suppress("UNCHECKED_CAST")
    final override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        // Skeleton implementation to support DispatcherKeys
        if (key is DispatcherKey) {
            // Here this.key is the ContinuationInterceptor key passed to the superclass, so a
            // DispatcherKey matches when its root is that key; the transform can still reject the
            // element by returning null.
            return if (this.key == key || key.rootKey == this.key)
                key.transform(this) as E?
            else null
        }

        return if (ContinuationInterceptor == key) this as E else null
    }

    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is DispatcherKey) {
            // Removal succeeds only when get would return non-null for the same key, which keeps
            // the two consistent.
            return if ((this.key == key || key.rootKey == this.key) && key.transform(this) != null) EmptyCoroutineContext
            else this
        }

        return if (ContinuationInterceptor == key) EmptyCoroutineContext else this
    }

    override fun toString(): String = "${this::class.java.simpleName}@${this.identityHex}"

    companion object {
        /** Key that matches any [AbstractDispatcher] stored under the continuation interceptor key. */
        @JvmField
        val key = DispatcherKey(ContinuationInterceptor) { it as? AbstractDispatcher }
    }
}
