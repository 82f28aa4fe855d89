// Stand-in for Google Mobile Ads' AdValue (a paid event's value); no paid event happens with this stand-in SDK.
package com.google.android.gms.ads;

public final class AdValue {
    private final String currencyCode;
    private final long valueMicros;
    private AdValue(String currencyCode, long valueMicros) { this.currencyCode = currencyCode; this.valueMicros = valueMicros; }
    public String getCurrencyCode() { return currencyCode; }
    public long getValueMicros() { return valueMicros; }
}
