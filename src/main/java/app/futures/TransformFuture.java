/*
 * Chains an asynchronous function onto an input future. run() obtains the input's result, applies
 * the function to get an output future, and attaches a wrapper task that runs when that output
 * completes. cancel() passes cancellation to the input and to any pending output, and puts the
 * interrupt flag into a one-slot queue that run() reads if it sees cancellation after applying the
 * function. Both get() variants wait in stages (input, then the latch released at the end of
 * run(), then the pending output) before reading the delegate, so a stage's failure surfaces from
 * the stage that caused it.
 */
package app.futures;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import concurrency.ListenableFuture;
import concurrency.TaskRunnableWrapper;

public final class TransformFuture<T, R>
        extends ForwardingFuture<R> implements Runnable {

    /**
     * Both fields are cleared in run()'s finally block, so neither is held after run() finishes.
     */
    public ListenableFuture<? extends T> inputFuture;
    public AsyncFunction<? super T, ? extends R> function;

    /**
     * Capacity one: a successful cancel() puts the interrupt flag here, and run() takes it when it
     * finds the delegate already cancelled.
     */
    public final LinkedBlockingQueue<Boolean> cancelQueue = new LinkedBlockingQueue<>(1);
    /**
     * Counted down exactly once, at the end of run() on every path, which releases callers blocked
     * in get().
     */
    public final CountDownLatch doneLatch = new CountDownLatch(1);
    /**
     * Volatile because cancel() and get() read it from other threads while run() may be writing
     * it.
     */
    public volatile ListenableFuture<? extends R> pendingFuture;

    public TransformFuture(
            AsyncFunction<? super T, ? extends R> function,
            ListenableFuture<? extends T> input) {

        this.function = function;
        Objects.requireNonNull(input);
        this.inputFuture = input;
    }

    @Override
    public void run() {
        try {
            T result;
            try {
                result = Futures.getResult(inputFuture);
            } catch(CancellationException e) {
                // The input was cancelled, so cancel this future as well.
                cancel(false);
                return;
            } catch(ExecutionException e) {
                // Set the cause of the exception as this future's exception
                Throwable t = e.getCause();
                if (listener != null) {
                    listener.setException(t);
                }
                return;
            }

            // The output is published before the cancellation check, so a cancel() that runs
            // concurrently can find it and cancel it.
            final ListenableFuture<? extends R> outputFuture = pendingFuture =
                    function.apply(result);
            if (delegate.isCancelled()) {
                // take blocks until cancel() has stored its flag. This covers the window where the
                // delegate already reports cancelled but putUninterruptibly has not yet run.
                outputFuture.cancel(takeUninterruptibly(cancelQueue));
                pendingFuture = null;
                return;
            }

            // Completion of the output is handled by a wrapper task registered on the output
            // future.
            outputFuture.addListener(
                    new TaskRunnableWrapper(this, outputFuture, 10, false),
                    com.bumptech.glide.e_2.h());

        } catch (UndeclaredThrowableException e) {
            // Set the cause of the exception as this future's exception
            Throwable t = e.getCause();
            if (listener != null) {
                listener.setException(t);
            }

        } catch (Exception e) {
            if (listener != null) {
                listener.setException(e);
            }

        } catch (Error e) {
            if (listener != null) {
                listener.setException(e);
            }

        } finally {
            function = null;
            inputFuture = null;
            doneLatch.countDown();
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Passes cancellation on only when the delegate's cancel succeeded, so a future that is
        // already done or cancelled does not cancel its input or output again.
        boolean cancelled = super.cancel(mayInterruptIfRunning);
        if (cancelled) {
            putUninterruptibly(cancelQueue, mayInterruptIfRunning);
            ListenableFuture<? extends T> input = inputFuture;
            if (input != null) {
                input.cancel(mayInterruptIfRunning);
            }
            ListenableFuture<? extends R> pending = pendingFuture;
            if (pending != null) {
                pending.cancel(mayInterruptIfRunning);
            }
        }
        return cancelled;
    }

    @Override
    public R get() throws InterruptedException, ExecutionException {
        // Waiting on the input first rethrows its failure directly. The latch then guarantees that
        // pendingFuture has been set or abandoned before it is read.
        if (!delegate.isDone()) {
            ListenableFuture<? extends T> input = inputFuture;
            if (input != null) {
                input.get();
            }
            doneLatch.await();
            ListenableFuture<? extends R> pending = pendingFuture;
            if (pending != null) {
                pending.get();
            }
        }
        return super.get();
    }

    @Override
    public R get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        if (!delegate.isDone()) {
            // Work in nanoseconds so the remaining time can be tracked
            if (unit != TimeUnit.NANOSECONDS) {
                // Example: a 2-second timeout becomes 2,000,000,000 ns. If input.get takes 0.5 s,
                // 1,500,000,000 ns are left for the latch wait, and whatever remains after that
                // goes to the pending output.
                timeout = TimeUnit.NANOSECONDS.convert(timeout, unit);
                unit = TimeUnit.NANOSECONDS;
            }
            ListenableFuture<? extends T> input = inputFuture;
            if (input != null) {
                long now = System.nanoTime();
                input.get(timeout, unit);
                // Math.max keeps a zero or negative elapsed reading from increasing the remaining
                // budget.
                timeout -= Math.max(0, System.nanoTime() - now);
            }
            long now = System.nanoTime();
            // Once the budget is used up, await returns false at once unless run() has already
            // finished, and a TimeoutException follows.
            if (!doneLatch.await(timeout, unit)) {
                throw new TimeoutException();
            }
            timeout -= Math.max(0, System.nanoTime() - now);
            ListenableFuture<? extends R> pending = pendingFuture;
            if (pending != null) {
                pending.get(timeout, unit);
            }
        }
        return super.get(timeout, unit);
    }

    /**
     * Retries take after each interrupt until an element arrives, then restores the thread's
     * interrupt status so callers can still see it.
     */
    public static <E> E takeUninterruptibly(LinkedBlockingQueue<E> queue) {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return queue.take();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Same retry-and-restore pattern for put, which blocks while the single slot is full.
     */
    static <E> void putUninterruptibly(LinkedBlockingQueue<E> queue, E element) {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    queue.put(element);
                    break;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
