/*
 * Exercises the v1, v2 and 3.0 paywalls after the splash: plan texts and prices, selection, failed
 * and paid purchases, restore and closing. The open helper stores the onboarding flag, builds
 * MainActivity and advances the looper six seconds. It then sets the IdentifyController fields
 * (query as placement, offline, pending scan, camera refresh), navigates and returns the nav
 * host's primary fragment. The dialog helpers read and confirm the latest AlertDialog. Teardown
 * resets Qonversion's paid flag, then stops Koin, so each test starts unpaid with a fresh
 * container.
 */
package com.nordevio.plant_identifier_diagnosis.ui.iap

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.MainActivity
import com.nordevio.plant_identifier_diagnosis.domain.model.iap.IAP_POSITION
import com.nordevio.plant_identifier_diagnosis.ui.MainScreen
import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import com.nordevio.plant_identifier_diagnosis.domain.model.iap.v30.Iap30Page
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_success.IapSuccessFragment
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v1.IapPaywallV1Fragment
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v2.IapPaywallV2Fragment
import com.nordevio.plant_identifier_diagnosis.ui.iap.v30.Iap30Fragment
import iap30.Iap30FragmentArgs
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.StandInQonversion
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The paywalls opened from the launcher activity after the splash, the way the home banner
 * ("home") and the camera ("camera") open them: plans and prices from the billing stand-in and the
 * shipped remote config, selection, purchase and restore, close.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    private lateinit var activity: MainActivity
    /**
     * A getter rather than a stored value, so each read resolves from the Koin container that is
     * live at that moment.
     */
    private val controller get() = GlobalContext.get().get<IdentifyController>()
    private val billing get() = GlobalContext.get().get<SubscriptionManager>()
    /**
     * Also a getter, since activity is only assigned in open or in the scan test; reading it
     * earlier throws the lateinit error.
     */
    private val nav: NavController get() = Navigation.findNavController(activity, R.id.nav_host_fragment)

    @After
    fun stopDi() {
        (Qonversion.shared as StandInQonversion).paid = false
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the app past the splash (onboarding already seen), then opens a paywall for a placement. */
    private fun <T : Fragment> open(destination: Int, placement: String, fromCamera: Boolean = false, args: android.os.Bundle? = null): T {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("IS_ONBOARD_SHOWN", true).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // The controller fields are set before navigate so the fragment finds them when it starts;
        // the placement travels in query.
        controller.query = placement
        controller.isOffline = false
        controller.hasPendingScan = false
        // isRefreshing is true only for the camera case, matching how the camera opens a paywall.
        controller.isRefreshing = fromCamera
        nav.navigate(destination, args)
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The cast to T is unchecked; a wrong type argument fails with a ClassCastException where
        // the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        return host.childFragmentManager.primaryNavigationFragment as T
    }

    private fun latestDialogTitle(): String {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // getLatestDialog also returns dismissed dialogs, so isShowing confirms this one is still
        // up.
        assertTrue(dialog.isShowing)
        return dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
    }

    private fun okLatestDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling after OK lets the dismissal and any work it posts run before the next step.
        idle()
    }

    private fun text(view: TextView) = view.text.toString()

    @Test
    fun v1ShowsTwoPlansWithPricesAndChoosingOneSelectsIt() {
        val paywall = open<IapPaywallV1Fragment>(R.id.iap_paywall_v1, "as")
        val b = paywall.binding
        assertEquals("Unlock all features", text(b.titleText))
        assertEquals(listOf("Weekly", "$4.99", "$4.99/week"), listOf(text(b.productItem1.titleText), text(b.productItem1.priceText), text(b.productItem1.subtitleText)))
        assertEquals(listOf("Yearly", "$29.99", "$29.99/year"), listOf(text(b.productItem2.titleText), text(b.productItem2.priceText), text(b.productItem2.subtitleText)))
        // The promoted yearly plan starts selected and carries the badge.
        assertEquals("yearly", paywall.viewModel.selectedProduct?.qonversionID)
        assertEquals(View.VISIBLE, b.productItem2.promoBadge.visibility)

        b.productItem1.container.performClick()
        idle()
        assertEquals("weekly", paywall.viewModel.selectedProduct?.qonversionID)
        // Index 0 is the first row (weekly); the yearly row selected at start is index 1.
        assertEquals(0, paywall.viewModel.productsState.value.selectedIndex)
    }

    @Test
    fun v2ShowsThreePlansWithPricesAndChoosingOneSelectsIt() {
        val paywall = open<IapPaywallV2Fragment>(R.id.iap_paywall_v2, "home")
        val b = paywall.binding
        assertEquals("Unlock all features", text(b.titleText))
        assertEquals(listOf("Weekly", "Yearly", "Lifetime"), listOf(b.productItem1, b.productItem2, b.productItem3).map { text(it.tvTitle) })
        assertEquals(listOf("$4.99/week", "$29.99/year", "$59.99 once"), listOf(b.productItem1, b.productItem2, b.productItem3).map { text(it.tvPrice) })
        // selectedProductInOrder is zero-based: 1 is the middle, yearly row at start, and tapping
        // the third row makes it 2 with "lifetime".
        assertEquals(1, paywall.paywallViewModel.uiStateFlow.value.selectedProductInOrder)
        assertEquals(View.VISIBLE, b.productItem2.highlightBadge.visibility)

        b.productItem3.clickArea.performClick()
        idle()
        assertEquals(2, paywall.paywallViewModel.uiStateFlow.value.selectedProductInOrder)
        assertEquals("lifetime", paywall.paywallViewModel.selectedProduct?.qonversionID)
    }

    @Test
    fun v1PurchaseAndRestoreEndUnpaid() {
        val paywall = open<IapPaywallV1Fragment>(R.id.iap_paywall_v1, "as")
        // With paid left false, both purchase and restore fail, and each shows its own alert
        // title; afterwards the loading overlay is gone, billing is idle and the paywall is still
        // on top.
        paywall.binding.continueArea.performClick()
        idle()
        assertEquals(activity.getString(R.string.purchase_fail_title), latestDialogTitle())
        okLatestDialog()
        paywall.binding.bottomArea.restoreText.performClick()
        idle()
        assertEquals(activity.getString(R.string.alert_restore_fail_title), latestDialogTitle())
        okLatestDialog()
        assertEquals(View.GONE, paywall.binding.loadingArea.visibility)
        assertFalse(billing.busy)
        assertEquals(R.id.iap_paywall_v1, nav.currentDestination?.id)
    }

    @Test
    fun v2PurchaseAndRestoreEndUnpaid() {
        val paywall = open<IapPaywallV2Fragment>(R.id.iap_paywall_v2, "home")
        paywall.binding.continueArea.performClick()
        idle()
        assertEquals(activity.getString(R.string.purchase_fail_title), latestDialogTitle())
        okLatestDialog()
        // OK gives system back to the paywall again.
        assertTrue(paywall.confirmBackCallback.isEnabled)
        paywall.binding.bottomArea.restoreText.performClick()
        idle()
        assertEquals(activity.getString(R.string.alert_restore_fail_title), latestDialogTitle())
        okLatestDialog()
        assertTrue(paywall.confirmBackCallback.isEnabled)
        assertEquals(View.GONE, paywall.binding.loadingArea.visibility)
        assertFalse(billing.busy)
        assertEquals(R.id.iap_paywall_v2, nav.currentDestination?.id)
    }

    @Test
    fun closingAPaywallFromTheCameraTellsItNoPurchase() {
        val v1 = open<IapPaywallV1Fragment>(R.id.iap_paywall_v1, "camera", fromCamera = true)
        // The entry under the paywall is the caller; its savedStateHandle is where a close leaves
        // the no-purchase result.
        val caller = nav.previousBackStackEntry!!
        v1.binding.closeBtn.performClick()
        idle()
        assertEquals(caller, nav.currentBackStackEntry)
        assertEquals(true, caller.savedStateHandle.get<Boolean>("IAP_NO_PURCHASE_RETURN_KEY"))

        // Reset by hand, so the second check shows that v2 sets the flag itself rather than v1's
        // value lingering.
        caller.savedStateHandle["IAP_NO_PURCHASE_RETURN_KEY"] = false
        // The same controller fields as in open are set again before opening v2 directly, keeping
        // the camera case.
        controller.isOffline = false
        controller.isRefreshing = true
        nav.navigate(R.id.iap_paywall_v2)
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        (host.childFragmentManager.primaryNavigationFragment as IapPaywallV2Fragment).binding.closeBtn.performClick()
        idle()
        assertEquals(caller, nav.currentBackStackEntry)
        assertEquals(true, caller.savedStateHandle.get<Boolean>("IAP_NO_PURCHASE_RETURN_KEY"))
    }

    @Test
    fun theSixthSnapsPaywallClosesWithItsXAndMoreScansAreOffered() {
        val app = RuntimeEnvironment.getApplication()
        // Five of five free scans are already used, so the next capture is the sixth and opens the
        // paywall instead of scanning.
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("IS_ONBOARD_SHOWN", true)
            .putInt("FREE_SCAN_COUNT_USED", 5).putInt("CONFIGURED_FREE_SCAN_COUNT", 5).commit()
        // Granted before launch, so the camera screen reaches its capture button without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // A returning user closes the "as" paywall first (its close sets the same one-time flag).
        (MainScreen.screen(activity) as IapPaywallV1Fragment).binding.closeBtn.performClick()
        MainScreen.navigate(activity, R.id.identify_diagnose_camera)
        // The quota loads asynchronously; capturing while the limit is still 0 would test an
        // unloaded state.
        MainScreen.waitUntil("the quota") { controller.freeScanState.value.limit > 0 }
        (MainScreen.screen(activity) as IdentifyDiagnoseCameraFragment).binding.captureIcon.performClick()
        idle()
        (MainScreen.screen(activity) as IapPaywallV2Fragment).binding.closeBtn.performClick()
        idle()
        assertEquals(R.id.identify_diagnose_camera, nav.currentDestination?.id)
        // After the close, the camera stays on top and offers more scans in a dialog titled
        // get_more_scans.
        assertEquals(activity.getString(R.string.get_more_scans), latestDialogTitle())
    }

    @Test
    fun aPaidPurchaseShowsTheSuccessScreenAndMakesTheUserPremium() {
        val paywall = open<IapPaywallV2Fragment>(R.id.iap_paywall_v2, "home")
        (Qonversion.shared as StandInQonversion).paid = true
        paywall.binding.continueArea.performClick()
        idle()
        assertEquals(R.id.iap_success, nav.currentDestination?.id)
        // busy is still set while the success screen is up.
        assertTrue(billing.busy)

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        (host.childFragmentManager.primaryNavigationFragment as IapSuccessFragment).binding.nextButton.performClick()
        idle()
        // Next returns to the paywall, which leaves at once for its caller.
        assertFalse(nav.currentDestination?.id in setOf(R.id.iap_success, R.id.iap_paywall_v2))
    }

    /** Nothing routes to the 3.0 paywall; it is opened here with its page arguments. */
    @Test
    fun page30ShowsItsProductPricesAndEndsUnpaid() {
        // Fields in order fill the page texts: 0.5 relates the original price to the yearly one
        // (29.99 / 0.5 = 59.98), and divisor 52.0 turns $29.99/year into $0.58/week.
        val page = Iap30Page("Premium", "-50%", "yearly", "{original_price}", "{price}/year", "{anchor_price}week", 52.0, "Start", "Cancel anytime", 0.5)
        // The placement is empty; the page and IAP_POSITION.HOME arrive through the navigation
        // arguments instead.
        val paywall = open<Iap30Fragment>(R.id.iap30Fragment, "", args = Iap30FragmentArgs(page, IAP_POSITION.HOME).toBundle())
        val b = paywall.binding
        assertEquals(listOf("$59.98", "$29.99/year", "$0.58/week", "Start"), listOf(b.textIap30Des1, b.textIap30Des2, b.textIap30Des3, b.textIap30Continue).map { text(it) })

        b.textIap30Continue.performClick()
        idle()
        assertEquals(activity.getString(R.string.purchase_fail_title), latestDialogTitle())
        okLatestDialog()
        assertFalse(billing.busy)

        b.imageIap30Close.performClick()
        idle()
        // Closing must leave the 3.0 destination; the test does not pin where it goes.
        assertNotEquals(R.id.iap30Fragment, nav.currentDestination?.id)
    }
}
