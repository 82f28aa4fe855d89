/*
 * Delivers the stored payload to the stored listener when run.
 */
package app.dispatch2;

import app.events.Payload;
import app.listeners.PayloadListener;

public final class DispatchRunnable implements Runnable {
    public final PayloadListener listener;
    public final int mode;
    public final Payload payload;

    public DispatchRunnable(PayloadListener listener, Payload payload, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Both branches make the same call, so every mode value, including 0, ends in a single
        // onPayload with the stored payload.
        switch (this.mode) {
            case 0:
                this.listener.onPayload(this.payload);
                return;
            default:
                this.listener.onPayload(this.payload);
                return;
        }
    }
}
