package ads.rewarded;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzj;

import java.util.concurrent.atomic.AtomicBoolean;

import app.task.TaskRunnable;
import consent.ConsentAction;
import consent.ConsentInfoUpdateSuccessListener;
import dialog.ShowTask;

/**
 * Turns a refreshed consent status into one outcome: finish, show the form, or report the stored
 * consent.
 */
public final class ConsentUpdateHandler implements ConsentInfoUpdateSuccessListener {
    public final zzj consentInformation;
    public final AdManager listener;
    public final ConsentUtils consentUtils;
    public final Activity activity;
    public final boolean enable;
    public final AtomicBoolean showed;
    public final AtomicBoolean updated;

    public ConsentUpdateHandler(zzj consentInformation, AdManager listener, ConsentUtils consentUtils, Activity activity, boolean enable, AtomicBoolean showed, AtomicBoolean updated) {
        this.consentInformation = consentInformation;
        this.listener = listener;
        this.consentUtils = consentUtils;
        this.activity = activity;
        this.enable = enable;
        this.showed = showed;
        this.updated = updated;
    }

    @Override // consent.ConsentInfoUpdateSuccessListener
    public final void onConsentInfoUpdateSuccess() {
        zzj consentInformation = this.consentInformation;
        AdManager listener = this.listener;
        ConsentUtils consentUtils = this.consentUtils;
        Activity activity = this.activity;
        boolean enable = this.enable;
        AtomicBoolean showed = this.showed;
        AtomicBoolean updated = this.updated;
        // Status 0 or 1 goes straight to onDone, 2 shows the form, 3 reads stored consent, and any
        // other value does nothing.
        int consentStatus = consentInformation.getConsentStatus();
        if (consentStatus == 0 || consentStatus == 1) {
            ((TaskRunnable) listener.onDone).run();
        } else if (consentStatus == 2) {
            // Recorded before the form is requested, so the flag is set even if showing never
            // completes.
            ConsentUtils.markConsentMsgShown(activity);
            listener.onShowConsentForm();
            // The shared showed flag makes the dialog callback run the consent check only once.
            ConsentDialogRunnable consentDialogRunnable = new ConsentDialogRunnable(showed, consentUtils, activity, listener, enable);
            ConsentAction consentAction = new ConsentAction(9, updated, listener);
            ShowTask showTask = new ShowTask(activity, consentAction, consentDialogRunnable, 18);
            RewardCallback rewardCallback = new RewardCallback(consentAction);
            zza.zza(activity).zzc().zzb(showTask, rewardCallback);
        } else if (consentStatus == 3) {
            if (ConsentUtils.hasFullConsent(activity)) {
                listener.onConsentGranted(enable);
            } else if (ConsentUtils.countPurposeConsents(activity) == 0 && ConsentUtils.countVendorConsents(activity) == 0) {
                listener.onConsentDenied();
            } else {
                // Reached when consent is neither complete nor empty: at least one purpose or
                // vendor count is nonzero.
                listener.onPartialConsent(ConsentUtils.countPurposeConsents(activity), ConsentUtils.countVendorConsents(activity));
            }
        }
    }
}
