// Stand-in for Mintegral's MBNewInterstitialHandler: every load fails (no fill) on the main thread, and show fails
// because nothing was loaded.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.mbridge.msdk.out.MBridgeIds;

public class MBNewInterstitialHandler {
    private final MBridgeIds ids;
    private NewInterstitialListener listener;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) { ids = new MBridgeIds(placementId, unitId); }

    public void setInterstitialVideoListener(NewInterstitialListener listener) { this.listener = listener; }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onResourceLoadFail(ids, "no fill"); });
    }

    public void show() {
        if (listener != null) listener.onShowFail(ids, "no ad loaded");
    }
}
