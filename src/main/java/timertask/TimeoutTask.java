/*
 * TimerTask that, when its Timer fires, calls b() on the owner's c, doing nothing while c is null.
 */
package timertask;

import com.ironsource.mediationsdk.c.b_2;

import java.util.TimerTask;

public final class TimeoutTask extends TimerTask {

    public final b_2 owner;

    public TimeoutTask(b_2 b) {
        owner = b;
    }

    @Override
    public final void run() {
        b_2.a_2 listener = owner.c;
        if (listener != null)
            listener.b();
    }
}
