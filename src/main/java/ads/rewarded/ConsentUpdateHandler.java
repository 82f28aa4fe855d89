/*
 * Handles a successful consent-info refresh by branching on the UMP consent status (UNKNOWN 0,
 * NOT_REQUIRED 1, REQUIRED 2, OBTAINED 3). Statuses 0 and 1 run the listener's done action. Status
 * 2 records that the message was shown, notifies the listener, and then loads and shows the
 * consent form. Status 3 judges the stored TCF strings through ConsentUtils. The two AtomicBoolean
 * flags are shared with the creator, so the post-dismissal check and the error report can each
 * happen only once.
 */
package ads.rewarded;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentUpdateHandler implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentInformation consentInformation;
    public final AdManager listener;
    public final ConsentUtils consentUtils;
    public final Activity activity;
    public final boolean enable;
    public final AtomicBoolean showed;
    public final AtomicBoolean updated;

    public ConsentUpdateHandler(ConsentInformation consentInformation, AdManager listener, ConsentUtils consentUtils, Activity activity, boolean enable, AtomicBoolean showed, AtomicBoolean updated) {
        this.consentInformation = consentInformation;
        this.listener = listener;
        this.consentUtils = consentUtils;
        this.activity = activity;
        this.enable = enable;
        this.showed = showed;
        this.updated = updated;
    }

    @Override // ConsentInformation.OnConsentInfoUpdateSuccessListener
    public final void onConsentInfoUpdateSuccess() {
        ConsentInformation consentInformation = this.consentInformation;
        AdManager listener = this.listener;
        ConsentUtils consentUtils = this.consentUtils;
        Activity activity = this.activity;
        boolean enable = this.enable;
        AtomicBoolean showed = this.showed;
        AtomicBoolean updated = this.updated;
        int consentStatus = consentInformation.getConsentStatus();
        // Any status outside 0 to 3 leaves the handler without calling the listener.
        if (consentStatus == 0 || consentStatus == 1) {
            listener.getOnDone().run();
        } else if (consentStatus == 2) {
            // The shown flag is stored before the form loads, so it stays set even if loading
            // fails.
            ConsentUtils.markConsentMsgShown(activity);
            listener.onMessageShown();
            ConsentDialogRunnable consentDialogRunnable = new ConsentDialogRunnable(showed, consentUtils, activity, listener, enable);
            // A form error reaches the listener once, through the shared updated flag; a dismissal
            // without an error runs the consent check.
            UserMessagingPlatform.OnConsentFormLoadFailureListener consentAction = error -> {
                if (updated.getAndSet(false)) listener.onError(error);
            };
            // The show callback gets a FormError on failure or null on dismissal. Loading and
            // showing failures both go through consentAction.
            UserMessagingPlatform.loadConsentForm(activity, form -> form.show(activity, error -> {
                if (error != null) consentAction.onConsentFormLoadFailure(error); else consentDialogRunnable.invoke();
            }), consentAction);
        } else if (consentStatus == 3) {
            // This is the same three-way decision that ConsentUtils.checkConsent makes, applied
            // directly here.
            if (ConsentUtils.hasFullConsent(activity)) {
                listener.onSuccess(enable);
            } else if (ConsentUtils.countPurposeConsents(activity) == 0 && ConsentUtils.countVendorConsents(activity) == 0) {
                listener.onAllFailed();
            } else {
                // Both counts are read again from preferences. For example, purpose string "1101"
                // gives 3.
                listener.onSomeOptions(ConsentUtils.countPurposeConsents(activity), ConsentUtils.countVendorConsents(activity));
            }
        }
    }
}
