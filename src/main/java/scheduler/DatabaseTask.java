/*
 * Runs one storage operation for a transport job, chosen by a kind code given at construction.
 * Kind 0 reports whether any event is stored for the job's context; any other kind runs a
 * dispatcher task inside a storage transaction and returns its result as an Iterable.
 */
package scheduler;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import transport.TransportTarget;

import task.Task2;

import app.dispatch3.TaskDispatcher;

import persistence.SqlEventStorage;

public final class DatabaseTask
implements Task2 {
    public final JobContext context;
    public final int kind;
    public final TransportTarget job;

    public DatabaseTask(JobContext jobContext, TransportTarget job, int kind) {
        this.kind = kind;
        this.context = jobContext;
        this.job = job;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0: {
                // Checks whether any event is stored for the job's context.
                TransportTarget job = this.job;
                // The whole check runs in one transaction so the context lookup and the event
                // query see the same data.
                SqlEventStorage storage = (SqlEventStorage)this.context.eventStorage;
                SQLiteDatabase database = storage.getDatabase();
                database.beginTransaction();
                Boolean hasEvents;
                try {
                    Long contextId = SqlEventStorage.findContextId(database, job);
                    if (contextId == null) {
                        // A job with no stored context has no events, so the query is skipped.
                        hasEvents = Boolean.FALSE;
                    } else {
                        Cursor cursor = storage.getDatabase()
                                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                                new String[]{contextId.toString()});
                        try {
                            // moveToNext is true only when the query returned a row; LIMIT 1 stops
                            // after the first match.
                            hasEvents = cursor.moveToNext();
                        } finally {
                            cursor.close();
                        }
                    }
                    // The transaction is marked successful only when no exception occurred;
                    // endTransaction in the finally block then commits, or otherwise rolls back.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return hasEvents;
            }
            default: {
                SqlEventStorage storage = (SqlEventStorage)this.context.eventStorage;
                // Every kind other than 0 takes this path.
                return (Iterable)storage.runInTransaction(new TaskDispatcher(3, storage, this.job));
            }
        }
    }
}
