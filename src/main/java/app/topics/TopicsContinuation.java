/*
 * Continuation state for resuming Futures.getTopics. It keeps the label and the last result
 * between suspensions and re-enters the same function with itself as the continuation.
 */
package app.topics;

public final class TopicsContinuation extends coroutines.internal.ContinuationBase {
    public int label;
    public Object result;
    public Futures futures;
    public final Futures outer;

    public TopicsContinuation(Futures futures, coroutines.Continuation2 continuation2) {
        super(continuation2);
        this.outer = futures;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result is stored for the resumed getTopics call to read.
        this.result = obj;
        int i = this.label;
        // sets the sign bit of the label before re-entering the suspend function
        this.label = i | Integer.MIN_VALUE;
        return Futures.getTopics(this.outer, null, this);
    }
}
