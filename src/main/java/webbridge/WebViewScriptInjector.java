/*
 * When run, passes the script string to evaluateJavascript on the WebView read from bridge's field
 * c. run reads bridge, script and adUnitId, so all three must be set first. Any Throwable from the
 * call is caught and logged with adUnitId and the API level instead of propagating.
 */
package webbridge;

import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

public final class WebViewScriptInjector implements Runnable {
    public com.ironsource.sdk.b.b_2 bridge;
    public String adUnitId;
    public String script;

    @Override
    public final void run() {
        com.ironsource.sdk.b.b_2 currentBridge = this.bridge;
        try {
            WebView externalWebView = currentBridge.c;
            String jsMethod = this.script;
            // The callback is null, so the script's result is discarded.
            externalWebView.evaluateJavascript(jsMethod, null);
        } catch (Throwable error) {
            // bridge's field e supplies the log tag.
            String tag = currentBridge.e;
            StringBuilder message = new StringBuilder("injectJavaScriptIntoWebView | Error while trying inject JS into external adUnit: ");
            message.append(this.adUnitId);
            message.append("Android API level: ");
            message.append(Build.VERSION.SDK_INT);
            Log.e(tag, message.toString());
        }
    }
}
