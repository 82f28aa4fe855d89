package paywall

import android.graphics.Color
import android.icu.text.NumberFormat
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import app.billing.iap.IapPackConfigWithLoadedProducts
import app.core2.SubscriptionManager
import app.helpers.AppUtils
import app.iap.PurchaseClicked
import app.iap.PurchaseFailed
import app.iap.PurchaseRestoreFailed
import app.iap.PurchaseSuccess
import app.iap.PurchaseViewModel
import app.iap.ResetPurchase
import app.iap.RestorePurchases
import app.iap.RestoreWithPremium
import app.pricing.NewSubPriceLabelMapper
import app.ui.base.BaseBindingFragment
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.domain.model.iap.IAP_POSITION
import com.nordevio.plant_identifier_diagnosis.domain.model.iap.IapPage
import com.qonversion.android.sdk.dto.products.QProduct
import iap.DescriptionWithTextStyle
import iap.IapPackConfig
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import screen.ScreenConfig

/**
 * The page paywalls (2.0 and 3.0): one IapPage shown for a position. The base logs the page, dresses
 * the window from createConfig, buys through PurchaseViewModel (a purchase opens the success screen,
 * a failure or a restore shows its dialog) and closes on back or close().
 */
abstract class BaseFragment<T : ViewBinding> : BaseBindingFragment<T>() {
    val purchaseViewModel: PurchaseViewModel by inject()
    val subscriptionManager: SubscriptionManager by inject()

    /** The paywall name the analytics events carry. */
    abstract val pageName: String

    /** This page's destination, popped on close. */
    abstract val fragmentId: Int
    abstract val page: IapPage
    abstract val position: IAP_POSITION

    open fun createConfig(): ScreenConfig = ScreenConfig()

    /** Logs how the page was closed. */
    abstract fun trackClose()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val config = createConfig()
        if (config.bgRes != 0) view.setBackgroundResource(config.bgRes)
        activity?.window?.let { WindowCompat.getInsetsController(it, view).isAppearanceLightStatusBars = config.lightStatusBar }
        if (!subscriptionManager.busy) {
            AppUtils.logScreenView(this, pageName)
            AppUtils.logEvent(this, "iap_show", mapOf("variant" to subscriptionManager.lastIdentifier, "position" to position.name.lowercase(), "paywall" to pageName))
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { close() }
        // The success screen sets this before it pops back here; the page then closes.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("IAP_SUCCESS_RETURN_KEY")?.observe(viewLifecycleOwner) {
            if (it) close()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                purchaseViewModel.purchaseState.collect { result ->
                    when (result) {
                        is PurchaseSuccess -> AppUtils.navigateWithBundle(this@BaseFragment, R.id.iap_success, null)
                        is PurchaseFailed -> showResult(R.string.purchase_fail_title, R.string.purchase_fail_msg, false)
                        is RestoreWithPremium -> showResult(R.string.alert_restore_success_title, R.string.alert_restore_success_msg, true)
                        is PurchaseRestoreFailed -> showResult(R.string.alert_restore_fail_title, R.string.alert_restore_fail_msg, false)
                        else -> return@collect
                    }
                    purchaseViewModel.handleAction(ResetPurchase)
                }
            }
        }
    }

    private fun showResult(title: Int, message: Int, thenClose: Boolean) {
        AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                if (thenClose) close()
            }.create().show()
    }

    /** Logs the close and leaves the page. */
    fun close() {
        trackClose()
        findNavController().popBackStack(fragmentId, true)
    }

    /** Buys the product that purchaseViewModel.selectedProductId names. */
    fun purchase() {
        AppUtils.logEvent(this, "iap_click_continue", mapOf("position" to position.name.lowercase(), "paywall" to pageName, "product" to purchaseViewModel.selectedProductId.orEmpty()))
        purchaseViewModel.handleAction(PurchaseClicked(requireActivity()))
    }

    /** "Terms · Privacy · Restore" in one line, each word opening its page or starting a restore. */
    fun setupTermsText(textView: TextView, @ColorRes colorRes: Int) {
        val text = SpannableStringBuilder()
        listOf(
            getString(R.string.iap_terms) to { AppUtils.openTerms(this) },
            getString(R.string.iap_privacy) to { AppUtils.openPrivacyPolicy(this) },
            getString(R.string.iap_restore) to { purchaseViewModel.handleAction(RestorePurchases) },
        ).forEachIndexed { i, (word, action) ->
            if (i > 0) text.append(" · ")
            text.append(word, object : ClickableSpan() {
                override fun onClick(widget: View) = action()
            }, 0)
        }
        textView.text = text
        textView.setTextColor(ContextCompat.getColor(requireContext(), colorRes))
        textView.highlightColor = Color.TRANSPARENT
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        /**
         * Fills a page text's {price}, {original_price} and {anchor_price} from the product, as the
         * price label mapper does for the remote-config packs. A null template clears the text.
         */
        @JvmStatic
        fun setPriceText(textView: TextView, template: String?, product: QProduct?, saleOff: Double, divisor: Double) {
            val pack = IapPackConfig(product?.qonversionID.orEmpty(), null, null, null, null, null, null, divisor, "", null, null, saleOff)
            textView.text = template?.let {
                NewSubPriceLabelMapper(NumberFormat.getCurrencyInstance(), IapPackConfigWithLoadedProducts(pack, product))(DescriptionWithTextStyle(it, null))
            }
        }
    }
}
