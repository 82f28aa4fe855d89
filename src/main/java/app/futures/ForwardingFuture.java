/*
 * Wraps a ListenableFuture and forwards every completion, cancellation, result and listener call
 * to it. Subclasses can override cancel and both get methods, while addListener, isCancelled and
 * isDone always answer from the delegate.
 */
package app.futures;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import completion.Completer;

import concurrency.ListenableFuture;

import resolvers.FutureResolver;

public class ForwardingFuture<V> implements ListenableFuture<V> {

    public final ListenableFuture<V> delegate;

    /**
     * Optional completer that subclasses use to fail this future; code that calls setException on
     * it checks it for null first.
     */
    public Completer listener;

    public ForwardingFuture(ListenableFuture<V> delegate) {
        // A null delegate is rejected here with NullPointerException rather than at the first
        // forwarded call.
        Objects.requireNonNull(delegate);
        this.delegate = delegate;
    }

    public ForwardingFuture() {
        // The delegate is produced from a resolver bound to this instance.
        delegate = android.support.v4.media.session.a_2.Z(new FutureResolver(this, 20));
    }

    /**
     * An existing ForwardingFuture is returned unchanged, so repeated wrapping does not add
     * layers; any other future gets a new wrapper.
     */
    public static <V> ForwardingFuture<V> wrap(ListenableFuture<V> delegate) {
        if(delegate instanceof ForwardingFuture)
            return (ForwardingFuture<V>) delegate;
        else
            return new ForwardingFuture<>(delegate);
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        delegate.addListener(runnable, executor);
    }

    @Override
    public boolean cancel(boolean b) {
        return delegate.cancel(b);
    }

    @Override
    public final boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {

        return delegate.get(timeout, unit);
    }
}
