// Stand-in for Google Mobile Ads' NativeAd: the assets the app binds; the stand-in AdLoader never delivers one.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Declares only some of the SDK's members; the library's NativeAd also has getImages,
 * getMediaContent and destroy.
 */
public abstract class NativeAd {
    public abstract String getAdvertiser();
    public abstract String getBody();
    public abstract String getCallToAction();
    public abstract Bundle getExtras();
    public abstract String getHeadline();
    public abstract Image getIcon();
    public abstract String getPrice();
    public abstract ResponseInfo getResponseInfo();
    public abstract Double getStarRating();
    public abstract String getStore();
    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
