/*
 * Runnable that tries to send one transport job. It first runs a guarded storage task, then runs
 * the job at once when the device is online, or otherwise runs a guarded retry task. A
 * TaskException from these steps reschedules the job with the next attempt number. The completion
 * callback runs in every case, including on exceptions.
 */
package scheduler;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ads.RetryTask;

import app.dispatch.MultiTaskCallback;

import persistence.EventStorage;
import persistence.SqlEventStorage;

import transport.TransportTarget;

import task.CriticalSectionGuard;
import task.TaskException;

public final class EnqueueTask
implements Runnable {
    public final TransportTarget job;
    public final Runnable onComplete;
    public final JobContext context;
    public final int attempt;

    public EnqueueTask(JobContext jobContext, TransportTarget job, int attempt, Runnable onComplete) {
        this.context = jobContext;
        this.job = job;
        this.attempt = attempt;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        TransportTarget job = this.job;
        int attempt = this.attempt;
        Runnable onComplete = this.onComplete;
        JobContext jobContext = this.context;
        // The guard must be a SqlEventStorage, since both guarded calls cast it.
        CriticalSectionGuard guard = jobContext.guard;
        try {
            EventStorage storage = jobContext.eventStorage;
            MultiTaskCallback callback = new MultiTaskCallback(storage, 25);
            ((SqlEventStorage)guard).runGuarded(callback);
            // A null network info means no active network and is treated as offline.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager)jobContext.appContext.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            // The job runs right away only when the device is connected.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                jobContext.runJob(job, attempt);
                // Returning here still runs onComplete in the finally block.
                return;
            }
            RetryTask retryTask = new RetryTask(attempt, jobContext, job);
            ((SqlEventStorage)guard).runGuarded(retryTask);
        }
        catch (TaskException taskException) {
            JobRetryHandler retryHandler = jobContext.retryHandler;
            // For example, attempt 2 failing with a TaskException is rescheduled as attempt 3.
            retryHandler.schedule(job, attempt + 1, false);
        }
        finally {
            // Runs even when an exception other than TaskException escapes, so callers waiting on
            // it are released.
            onComplete.run();
        }
    }
}
