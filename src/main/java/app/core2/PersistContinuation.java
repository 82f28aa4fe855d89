/*
 * Continuation object for AnonymousAuthHelper.signInAndStoreId. On each resume it stores the
 * result, sets the top bit of resumeState, and re-enters that method, passing itself.
 */
package app.core2;

public final class PersistContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AnonymousAuthHelper source;
    public Object result;
    public int resumeState;
    public final AnonymousAuthHelper owner;

    public PersistContinuation(AnonymousAuthHelper anonymousAuthHelper, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = anonymousAuthHelper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        resumeState |= Integer.MIN_VALUE;
        return owner.signInAndStoreId(this);
    }
}
