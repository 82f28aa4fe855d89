/*
 * Base continuation for restricted suspension. Construction rejects any non-null completion whose
 * context is not the empty context, and getContext always reports the empty context.
 */
package coroutines.internal;

import coroutines.Continuation2;
import coroutines.CoroutineContext;
import coroutines.EmptyCoroutineContext;

public abstract class RestrictedContinuation extends AbstractContinuation {

    public RestrictedContinuation(Continuation2 finisher) {
        super(finisher);
        if (finisher != null && finisher.getContext() != EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
