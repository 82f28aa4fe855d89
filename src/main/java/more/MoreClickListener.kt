/*
 * Routes taps on the More screen's rows and banner to their actions, chosen by the index given at
 * construction. Every branch except 10 first logs an analytics event through AppUtils. It then
 * shows the fragment's coming-soon dialog, navigates within the app, or starts an outside activity
 * such as settings, the store page, a share sheet, mail or a web page. Index 10 refreshes consent:
 * it makes sure the shared AdManager exists, asks the consent SDK for fresh information, passes
 * the result to a ConsentInfoListener and sends errors to the fragment.
 */
package more

import android.provider.Settings
import android.content.Intent
import android.net.Uri
import android.view.View
import app.ads2.AdManager
import app.helpers.AppUtils
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.more.MoreFragment
import java.util.concurrent.atomic.AtomicBoolean
import ads.rewarded.ConsentInfoListener
import ads.rewarded.ConsentUtils

class MoreClickListener(
    private val fragment: MoreFragment,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
        // Index 0 logs the lang function but, like index 1 and the fallback branch, only shows the
        // coming-soon dialog.
        0 -> {
            AppUtils.logEvent(fragment, "tab_more_click_functions", hashMapOf("functions" to "lang"))
            fragment.showComingSoonDialog()
        }
        1 -> {
            AppUtils.logEvent(fragment, "tab_more_click_light_meter", null)
            fragment.showComingSoonDialog()
        }
        2 -> {
            AppUtils.logEvent(fragment, "tab_more_click_banner_iap", null)
            // The shared view model gets query "other" and isOffline false before navigation, and
            // prefs picks the destination id for the same key.
            fragment.viewModelLazy.value.query = "other"
            fragment.viewModelLazy.value.isOffline = false
            val prefs = fragment.prefsLazy.value
            val layoutId = prefs.paywallLayoutId("other")
            AppUtils.navigateWithBundle(fragment, layoutId, null)
        }
        3 -> {
            AppUtils.logEvent(fragment, "tab_more_click_functions", hashMapOf("functions" to "access"))
            // Opens the system app-details page for this package; FLAG_ACTIVITY_NEW_TASK starts it
            // in its own task.
            val intent =
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", fragment.requireContext().packageName, null)
                ).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
            fragment.startActivity(intent)
        }
        4 -> {
            AppUtils.logEvent(fragment, "tab_more_click_functions", hashMapOf("functions" to "info"))
            AppUtils.navigateWithBundle(fragment, R.id.app_info, null)
        }
        5 -> {
            AppUtils.logEvent(fragment, "tab_more_click_functions", hashMapOf("functions" to "rate"))
            val intent3 =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.nordevio.plant.identifier.diagnosis")
                )
            // resolveActivity returns null when no installed app handles the intent. In that case
            // the tap does nothing instead of startActivity throwing ActivityNotFoundException.
            if (intent3.resolveActivity(fragment.requireContext().packageManager) != null) {
                fragment.startActivity(intent3)
            }
        }
        6 -> {
            AppUtils.logEvent(fragment, "tab_more_click_functions", hashMapOf("functions" to "share"))
            // The invite text is the localized message with the store link appended directly; no
            // separator is added here.
            val str =
                (fragment.getString(R.string.shape_app_invite_mess) +
                        "https://play.google.com/store/apps/details?id=com.nordevio.plant.identifier.diagnosis")
            val shareIntent =
                Intent().setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, str)
            shareIntent.type = "text/plain"
            // createChooser wraps the send intent so the user picks the target app; the null
            // argument leaves the chooser title unset.
            fragment.startActivity(Intent.createChooser(shareIntent, null))
        }
        7 -> {
            AppUtils.logEvent(fragment, "tab_more_click_functions", hashMapOf("functions" to "suggestions"))
            // ACTION_SENDTO with a mailto: URI limits handlers to mail apps, and the recipient and
            // subject travel as extras.
            val intentData =
                Intent(Intent.ACTION_SENDTO)
                    .setData(Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_EMAIL, arrayOf("support@vendor.example"))
                    .putExtra(Intent.EXTRA_SUBJECT, "Feedback")
            fragment.startActivity(Intent.createChooser(intentData, null))
        }
        8 -> {
            AppUtils.logEvent(fragment, "tab_more_click_functions", hashMapOf("functions" to "privacy"))
            val intent5 =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/privacy-policy.php"))
            if (intent5.resolveActivity(fragment.requireContext().packageManager) != null) {
                fragment.startActivity(intent5)
            }
        }
        9 -> {
            AppUtils.logEvent(fragment, "tab_more_click_functions", hashMapOf("functions" to "terms"))
            val intent7 =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://vendor.example/term-and-condition.php")
                )
            if (intent7.resolveActivity(fragment.requireContext().packageManager) != null) {
                fragment.startActivity(intent7)
            }
        }
        10 -> {
            // fragment.activity is null when the fragment is detached; the else branch then
            // returns, and nothing is logged or requested.
            val activity = fragment.activity
            if (activity != null) {
                // AdManager.instance is a shared singleton created on first need. launchMore runs
                // the same check, so whichever runs first creates it.
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager(activity, 5)
                }
                val adManager = AdManager.instance!!
                val utils = adManager.consentUtilsLazy.value
                // wantToShow is passed to both the consent listener and the failure listener, so
                // both callbacks read and write one shared flag.
                val wantToShow = AtomicBoolean(true)
                // showConsent is a second flag, handed only to ConsentInfoListener.
                val showConsent = AtomicBoolean(true)
                // hasConsent and isPrivacyOptionsRequired are read before requestConsentInfoUpdate
                // is called, so the listener receives the state known before this refresh.
                val hasConsent = ConsentUtils.hasFullConsent(activity)
                val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
                val isPrivacyOptionsRequired =
                    consentInformation.privacyOptionsRequirementStatus ==
                            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                // Uses default request parameters, with no debug settings or age tag set.
                val updateParams = ConsentRequestParameters.Builder().build()
                consentInformation.requestConsentInfoUpdate(
                    activity,
                    updateParams,
                    ConsentInfoListener(
                        isPrivacyOptionsRequired,
                        utils,
                        activity,
                        fragment,
                        wantToShow,
                        showConsent,
                        hasConsent
                    ),
                    // Only the first failure is passed on to the screen.
                    { error -> if (wantToShow.getAndSet(false)) fragment.onError(error) }
                )
            } else {
                return
            }
        }
        else -> {
            // Any index outside 0 to 10, negatives included, logs the faq event and shows the
            // coming-soon dialog.
            AppUtils.logEvent(fragment, "tab_more_click_faq", null)
            fragment.showComingSoonDialog()
        }
    }
    }
}
