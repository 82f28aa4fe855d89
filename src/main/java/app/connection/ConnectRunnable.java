/*
 * Runs as a TaskRunnable that records a connection request with the ConnectionManager and asks the
 * manager to bind. The pending list, the counter and the bind call all change under the manager's
 * lock, so they stay consistent with each other.
 */
package app.connection;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.callbacks.TaskCompleteCallback;

public final class ConnectRunnable extends TaskRunnable {
    public final ConnectionManager connection;
    public final TaskRunnable callback;
    public final TaskCompletionSource taskSource;

    public ConnectRunnable(ConnectionManager connectionManager, TaskCompletionSource completerTask, TaskCompletionSource taskCompletionSource, TaskRunnable task) {
        super(completerTask);
        this.connection = connectionManager;
        this.taskSource = taskCompletionSource;
        this.callback = task;
    }

    @Override
    public final void execute() {
        synchronized (this.connection.lock) {
            ConnectionManager connection = this.connection;
            TaskCompletionSource taskSource = this.taskSource;
            // The completion source is kept in pendingCompletions, and the listener added next
            // receives both the manager and this same source.
            connection.pendingCompletions.add(taskSource);
            taskSource.getTask().addOnCompleteListener(new TaskCompleteCallback(17, connection, taskSource));
            // getAndIncrement returns the old count, so every request after the first logs this
            // message; bind below runs whatever the count is.
            if (this.connection.connectCount.getAndIncrement() > 0) {
                this.connection.logger.debug("Already connected to the service.");
            }
            ConnectionManager.bind(this.connection, this.callback);
        }
    }
}
