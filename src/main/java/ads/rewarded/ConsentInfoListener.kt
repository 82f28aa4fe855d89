/*
 * Handles a successful consent info update by optionally showing the privacy options form. When
 * showForm is set, it records that the consent message was shown and tells the ConsentCallback. It
 * then opens the form with a ConsentLoadCallback, which shares the same loading and showing flags.
 */
package ads.rewarded

import androidx.fragment.app.FragmentActivity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import ads.interstitial.ConsentCallback
import java.util.concurrent.atomic.AtomicBoolean

class ConsentInfoListener(
    private val showForm: Boolean,
    private val adHelper: ConsentUtils,
    private val activity: FragmentActivity,
    private val resultConsentForm: ConsentCallback,
    private val loadingFlag: AtomicBoolean,
    private val showingFlag: AtomicBoolean,
    private val forceShow: Boolean
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {


    override fun onConsentInfoUpdateSuccess() {
        // With showForm false the update ends here, and no ConsentCallback method is called.
        if (showForm) {
            ConsentUtils.markConsentMsgShown(activity)
            resultConsentForm.onMessageShown()
            val callback = ConsentLoadCallback(
                loadingFlag,
                resultConsentForm,
                showingFlag,
                adHelper,
                activity,
                forceShow
            )
            UserMessagingPlatform.showPrivacyOptionsForm(activity, callback)
        }
    }

}
