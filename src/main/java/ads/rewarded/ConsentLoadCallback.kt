/*
 * Handles dismissal of the privacy options form, using atomic flags shared with
 * ConsentInfoListener so that each outcome is acted on at most once.
 */
package ads.rewarded

import androidx.fragment.app.FragmentActivity
import ads.interstitial.ConsentCallback
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import java.util.concurrent.atomic.AtomicBoolean

class ConsentLoadCallback(
    private val loadingFlag: AtomicBoolean,
    private val resultConsentForm: ConsentCallback,
    private val showingFlag: AtomicBoolean,
    adHelper: ConsentUtils,
    private val activity: FragmentActivity,
    private val forceShow: Boolean
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        if (formError != null) {
            // getAndSet clears the flag as it reads it, so an error reaches onError only while
            // loadingFlag is set. A clean dismissal re-runs checkConsent only while showingFlag is
            // set.
            if (loadingFlag.getAndSet(false)) resultConsentForm.onError(formError)
        } else if (showingFlag.getAndSet(false)) ConsentUtils.checkConsent(
            activity, resultConsentForm, forceShow
        )
    }

}
