/*
 * Base class for queued work whose failures are reported through an optional TaskCompletionSource:
 * run calls execute and sends any exception to fail.
 */
package app.connection;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskRunnable implements Runnable {
    @Nullable
    private final TaskCompletionSource completer;

    public TaskRunnable() {
        this.completer = null;
    }

    public abstract void execute();

    /**
     * When there is no completer, as after the no-argument constructor, the exception is dropped;
     * trySetException leaves a task that has already finished unchanged.
     */
    public void fail(Exception ex) {
        TaskCompletionSource completer = this.completer;
        if (completer != null) {
            completer.trySetException(ex);
        }
    }

    @Nullable
    public final TaskCompletionSource getCompleter() {
        return this.completer;
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            fail(e);
        }
    }

    public TaskRunnable(TaskCompletionSource completerTask) {
        this.completer = completerTask;
    }
}
