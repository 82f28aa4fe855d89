/*
 * Opens the 2.0 paywall directly with a hand-built Iap20Page and checks how it shows prices,
 * switches the selection and handles a purchase that does not go through. Onboarding is marked as
 * seen in the default shared preferences, and the main looper is advanced six seconds so the app
 * is past the splash before navigating. The fragment is read back as the nav host's primary
 * navigation fragment. The purchase ends in a failure dialog, and confirming that dialog must
 * leave SubscriptionManager not busy.
 */
package com.nordevio.plant_identifier_diagnosis.ui.iap

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.core2.SubscriptionManager
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.MainActivity
import com.nordevio.plant_identifier_diagnosis.domain.model.iap.IAP_POSITION
import com.nordevio.plant_identifier_diagnosis.domain.model.iap.v20.Iap20Pack
import com.nordevio.plant_identifier_diagnosis.domain.model.iap.v20.Iap20Page
import com.nordevio.plant_identifier_diagnosis.ui.iap.v20.Iap20Fragment
import iap20.Iap20FragmentArgs
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Nothing routes to the 2.0 paywall; it is opened here after the splash with its page arguments. */
@RunWith(RobolectricTestRunner::class)
class Paywall20Test {
    @After
    fun stopDi() = stopKoin()

    @Test
    fun packsShowPricesChoosingOneSelectsItAndPurchaseEndsUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the flag is stored before the activity reads it during
        // setup; the file name is the default shared preferences name.
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("IS_ONBOARD_SHOWN", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // idleFor runs every task due within six seconds of simulated time, which the test relies
        // on to finish the splash before navigating.
        looper.idleFor(Duration.ofSeconds(6))
        // selectedPack = 2 makes the yearly pack the starting choice, so the selection and the CTA
        // text begin as "yearly" and "Start yearly".
        val page = Iap20Page("Go premium", "All features", selectedPack = 2,
            pack1 = Iap20Pack("weekly", title = "Weekly", des1 = "{price}/week", des2Center = "Flexible", ctaText = "Try weekly"),
            pack2 = Iap20Pack("yearly", label = "Best", title = "Yearly", des1 = "{price}/year", des2Top = "{anchor_price}week", des2Bottom = "per week", divisor = 52.0, ctaText = "Start yearly"),
            pack3 = Iap20Pack("lifetime", title = "Lifetime", des1 = "{price}", des2Center = "Once", ctaText = "Buy once"))
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        nav.navigate(R.id.iap20Fragment, Iap20FragmentArgs(page, IAP_POSITION.HOME).toBundle())
        looper.idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val paywall = host.childFragmentManager.primaryNavigationFragment as Iap20Fragment
        val b = paywall.binding
        val text = { v: TextView -> v.text.toString() }
        // {price} resolves to each product's price ($4.99, $29.99, $59.99); {anchor_price} with
        // divisor 52.0 gives 29.99 / 52 ≈ 0.577, shown as $0.58.
        assertEquals(listOf("$4.99/week", "$29.99/year", "$0.58/week", "$59.99"), listOf(b.pack1.des1, b.pack2.des1, b.pack2.des2Top, b.pack3.des1).map(text))
        assertEquals("yearly" to "Start yearly", paywall.purchaseViewModel.selectedProductId to text(b.ctaText))

        b.pack1.root.performClick()
        // One click on a pack updates both the view model's selected product id and the CTA text
        // to that pack's ctaText.
        assertEquals("weekly" to "Try weekly", paywall.purchaseViewModel.selectedProductId to text(b.ctaText))

        b.ctaText.performClick()
        looper.idle()
        // Qonversion is not marked paid here, so the purchase fails and the latest dialog carries
        // the purchase-fail title.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.purchase_fail_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Checked after OK, so this covers the billing state left once the failure has been
        // acknowledged.
        assertFalse(GlobalContext.get().get<SubscriptionManager>().busy)
    }
}
