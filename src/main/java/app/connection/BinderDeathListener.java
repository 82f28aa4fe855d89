/*
 * Reacts to the death of a remote binder. It fails every task still queued on the
 * ConnectionManager, empties that queue, and then runs the manager's cleanup while holding the
 * manager's lock.
 */
package app.connection;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.Iterator;

public final class BinderDeathListener implements IBinder.DeathRecipient {

    public final ConnectionManager service;

    public BinderDeathListener(ConnectionManager service) {
        this.service = service;
    }

    @Override
    public final void binderDied() {
        ConnectionManager service = this.service;
        service.logger.debug("reportBinderDeath");
        if (service.binder.get() != null) {
            throw new ClassCastException();
        }
        service.logger.debug("%s : Binder has died.", service.name);
        // Each pending task is given a RemoteException that names the service; TaskRunnable.fail
        // passes it to the task's completer when one exists.
        Iterator it = service.pendingTasks.iterator();
        while (it.hasNext()) {
            ((TaskRunnable) it.next()).fail(new RemoteException(String.valueOf(service.name).concat(" : Binder has died.")));
        }
        // The queue is cleared after the loop, so a later death report cannot fail the same tasks
        // a second time.
        service.pendingTasks.clear();
        synchronized (service.lock) {
            service.cleanup();
        }
    }
}
