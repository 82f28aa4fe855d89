// Stand-in for Google Mobile Ads' NativeAdOptions.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    private NativeAdOptions() {}

    public static final class Builder {
        /**
         * The ratio is dropped here, while the SDK's builder stores it.
         */
        public Builder setMediaAspectRatio(int mediaAspectRatio) { return this; }
        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
