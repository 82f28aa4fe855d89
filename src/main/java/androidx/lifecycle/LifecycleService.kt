/*
 * Drives a Lifecycle from Service callbacks by passing each one to a LifecycleDispatcher before
 * the superclass runs. Both onBind and onStart report ON_START, and onDestroy reports ON_STOP and
 * then ON_DESTROY, so observers see a stop before the destroy.
 */
package androidx.lifecycle

import android.app.Service
import android.content.Intent
import android.os.IBinder
import dispatch.LifecycleDispatcher

abstract class LifecycleService : Service(), LifecycleOwner {

    private val dispatcher = LifecycleDispatcher(this)

    /**
     * Throws ClassCastException if the dispatcher's registry is not a LifecycleRegistry.
     */
    final override val lifecycle: Lifecycle
        get() = dispatcher.registry as LifecycleRegistry

    final override fun onBind(intent: Intent): IBinder? {
        dispatcher.observeLifecycle(Lifecycle.Event.ON_START)
        return null
    }

    override fun onCreate() {
        dispatcher.observeLifecycle(Lifecycle.Event.ON_CREATE)
        super.onCreate()
    }

    override fun onDestroy() {
        dispatcher.observeLifecycle(Lifecycle.Event.ON_STOP)
        dispatcher.observeLifecycle(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    final override fun onStart(intent: Intent?, startId: Int) {
        dispatcher.observeLifecycle(Lifecycle.Event.ON_START)
        super.onStart(intent, startId)
    }
}
