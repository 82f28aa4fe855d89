/*
 * Reads the IAB TCF consent strings kept in default SharedPreferences and derives consent
 * decisions from them. Each string is a run of '0'/'1' characters in which position n (1-based)
 * stands for purpose or vendor n. hasFullConsent requires purposes 1, 3 and 4 plus vendor 755 by
 * consent, and purposes 2, 7, 9 and 10 by either consent or legitimate interest. checkConsent
 * combines that check with the count helpers to produce one of three callback outcomes.
 */
package ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Collection;
import java.util.Iterator;

import ads.interstitial.ConsentCallback;
import kotlin.collections.CollectionsKt;

public final class ConsentUtils {
    /**
     * A missing or null string becomes empty, which makes every position check false, so the
     * result is false.
     */
    public static boolean hasFullConsent(Activity activity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String purposeConsents = preferences.getString("IABTCF_PurposeConsents", "");
        String purposeInterests = "";
        if (purposeConsents == null) {
            purposeConsents = purposeInterests;
        }
        String vendorConsents = preferences.getString("IABTCF_VendorConsents", "");
        if (vendorConsents == null) {
            vendorConsents = purposeInterests;
        }
        String vendorInterests = preferences.getString("IABTCF_VendorLegitimateInterests", "");
        if (vendorInterests == null) {
            vendorInterests = purposeInterests;
        }
        String storedPurposeInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", "");
        if (storedPurposeInterests != null) {
            purposeInterests = storedPurposeInterests;
        }
        boolean vendorConsented = isConsentGranted(755, vendorConsents);
        boolean vendorInterestGranted = isConsentGranted(755, vendorInterests);
        // Purposes that require explicit consent
        Iterable requiredPurposes = (Iterable) CollectionsKt.listOf(new Integer[]{1, 3, 4});
        // The emptiness guard never skips the loop for this three-element list. Any required
        // purpose without consent ends the check.
        if (!(requiredPurposes instanceof Collection) || !((Collection) requiredPurposes).isEmpty()) {
            Iterator it = requiredPurposes.iterator();
            while (it.hasNext()) {
                if (!isConsentGranted(((Number) it.next()).intValue(), purposeConsents)) {
                    return false;
                }
            }
        }
        if (!vendorConsented) {
            return false;
        }
        // Purposes that may rely on consent or on legitimate interest
        Iterable flexiblePurposes = (Iterable) CollectionsKt.listOf(new Integer[]{2, 7, 9, 10});
        if (flexiblePurposes instanceof Collection && ((Collection) flexiblePurposes).isEmpty()) {
            return true;
        }
        Iterator it2 = flexiblePurposes.iterator();
        while (it2.hasNext()) {
            int purpose = ((Number) it2.next()).intValue();
            // A flexible purpose passes on legitimate interest for both the purpose and the
            // vendor, or on consent for both. For example, interest string "01..." with vendor
            // interest granted passes purpose 2.
            if (!(isConsentGranted(purpose, purposeInterests) && vendorInterestGranted) && (!isConsentGranted(purpose, purposeConsents) || !vendorConsented)) {
                return false;
            }
        }
        return true;
    }

    public static void markConsentMsgShown(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_show_consent_msg_before", true).apply();
    }

    public static boolean isConsentGranted(int index, String consent) {
        // The index is 1-based and must be at least 1. A string shorter than the index counts as
        // not granted, so index 5 on "1101" is false.
        if (consent.length() >= index && consent.charAt(index - 1) == '1') {
            return true;
        }
        return false;
    }

    public static void checkConsent(Activity activity, ConsentCallback callback, boolean handleIfShow) {
        if (hasFullConsent(activity)) {
            // Full consent wins first. Only when both counts are zero is the result a total
            // failure.
            callback.onSuccess(handleIfShow);
        } else if (countPurposeConsents(activity) == 0 && countVendorConsents(activity) == 0) {
            callback.onAllFailed();
        } else {
            callback.onSomeOptions(countPurposeConsents(activity), countVendorConsents(activity));
        }
    }

    public static int countPurposeConsents(Context context) {
        String consents = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PurposeConsents", "0");
        // Counts the characters that are not '0'. For example, "1011" gives 3. A missing key
        // defaults to "0" and gives 0.
        return consents != null ? consents.replace("0", "").length() : 0;
    }

    public static int countVendorConsents(Context context) {
        String consents = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_VendorConsents", "0");
        return consents != null ? consents.replace("0", "").length() : 0;
    }
}
