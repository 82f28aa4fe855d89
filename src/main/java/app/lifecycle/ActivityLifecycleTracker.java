/*
 * Listens to activity lifecycle callbacks. It keeps a weak reference in AppHolder to the most
 * recently created activity, and counts the activities that are currently between start and stop.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Date;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Goes up in onActivityStarted and down in onActivityStopped, so one start followed by one
     * stop brings it back to zero.
     */
    public int activityStartCount = 0;

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        Application application = AppHolder.application;
        // A weak reference lets a finished activity be garbage collected. Each creation replaces
        // the previous reference, and onActivityDestroyed does not clear it.
        AppHolder.currentActivity = new WeakReference<>(activity);
        new Date().getTime();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        Application application = AppHolder.application;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        Application application = AppHolder.application;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        Application application = AppHolder.application;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        this.activityStartCount++;
        Application application = AppHolder.application;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        this.activityStartCount--;
        Application application = AppHolder.application;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
