/*
 * Passes the stored JSON object unchanged to the handler's a field when run.
 */
package app.bridge2;

import org.json.JSONObject;

public final class JsonEventRunnable implements Runnable {
    public JSONObject json;
    public com.ironsource.sdk.d.b_2 handler;

    @Override
    public final void run() {
        handler.a.a(json);
    }
}
