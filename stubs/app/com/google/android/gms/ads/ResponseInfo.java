// Stand-in for Google Mobile Ads' ResponseInfo: the mediation adapter the revenue report names.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private ResponseInfo() {}
    public String getMediationAdapterClassName() { return null; }
}
