// Stand-in for the User Messaging Platform's entry point: a form loads and dismisses at once with no error, and the
// privacy options form does the same, so every consent flow of the app completes and runs its continuation.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Map;
import java.util.WeakHashMap;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {}

    private static final Map<Context, ConsentInformation> INFORMATION = new WeakHashMap<>();

    /** One consent state per installed app (application). */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        return INFORMATION.computeIfAbsent(context.getApplicationContext(), app -> new ConsentInformation());
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess, OnConsentFormLoadFailureListener onFailure) {
        ConsentForm form = (activity, onDismissed) -> new Handler(Looper.getMainLooper()).post(() -> onDismissed.onConsentFormDismissed(null));
        new Handler(Looper.getMainLooper()).post(() -> onSuccess.onConsentFormLoadSuccess(form));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener onDismissed) {
        new Handler(Looper.getMainLooper()).post(() -> onDismissed.onConsentFormDismissed(null));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
