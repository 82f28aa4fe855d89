// Stand-in for Google Mobile Ads' FullScreenContentCallback; this stand-in SDK never shows an ad, so none is called.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {}
    public void onAdDismissedFullScreenContent() {}
    public void onAdFailedToShowFullScreenContent(AdError adError) {}
}
