/*
 * Contract for a step that turns one input into a future of its output.
 */
package app.futures;

import concurrency.ListenableFuture;

public interface AsyncFunction<I, O> {
    ListenableFuture<O> apply(I input);
}
