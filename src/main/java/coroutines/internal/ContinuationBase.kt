/*
 * Gives a coroutine continuation a context and a lazily built intercepted form. intercepted()
 * wraps this continuation in a DispatchedContinuation when the context has an interceptor,
 * otherwise uses itself, and caches the result. releaseIntercepted() waits while the wrapper's
 * reusable slot is claimed, cancels any cancellable continuation left there, then marks the cache
 * released.
 */
package coroutines.internal

import app.di.definitions.AbstractDispatcher
import app.di.definitions.CancellableContinuation
import dispatch.DispatchSymbols
import dispatch.DispatchedContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

public abstract class ContinuationBase(
  completion: Continuation<Any?>?,
  private val _context: CoroutineContext?,
) : BaseContinuation(completion) {
  /**
   * Takes the context from completion; a null completion leaves it null, so reading context then
   * throws.
   */
  public constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

  @Transient
  private var intercepted: Continuation<Any?>? = null

  public override val context: CoroutineContext
    get() = _context!!

  public fun intercepted(): Continuation<Any?> = intercepted
    ?: (context[ContinuationInterceptor]?.let { DispatchedContinuation(it as AbstractDispatcher, this) } ?: this)
      .also { intercepted = it }

  public override fun releaseIntercepted() {
    intercepted?.takeIf { it !== this }?.also {
      context[ContinuationInterceptor]!!
      val dispatched = it as DispatchedContinuation<*>
      // spins while the reusable slot is still claimed
      while (DispatchedContinuation.REUSABLE_UPDATER.get(dispatched) === DispatchSymbols.REUSABLE_CLAIMED) {
      }
      (DispatchedContinuation.REUSABLE_UPDATER.get(dispatched) as? CancellableContinuation<*>)?.cancel()
    }
    // This stays set even when nothing was wrapped, so later intercepted() calls return this
    // marker instead of building a new wrapper.
    intercepted = ReleasedContinuation
  }
}
