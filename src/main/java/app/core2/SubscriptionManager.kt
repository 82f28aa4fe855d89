/*
 * Wraps the Qonversion SDK and the paywall configuration for each placement key. Construction
 * initializes the SDK with a key read from SharedCache. decodeConfig parses one placement's JSON,
 * pairs each pack with a product from products and records which paywall layout it uses, and
 * paywallLayoutId and getConfigFlag read those results back. products must be filled before
 * decodeConfig runs, because a pack whose product is not yet loaded is stored with none. A busy
 * flag, updated together with a StateFlow by setBusy, makes purchase2 return without buying while
 * it is set.
 */
package app.core2

import android.app.Application

import androidx.fragment.app.FragmentActivity

import com.nordevio.plant.identifier.diagnosis.R
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QLaunchMode
import com.qonversion.android.sdk.dto.QPurchaseOptions
import com.qonversion.android.sdk.dto.products.QProduct

import app.billing.iap.IapPackConfigWithLoadedProducts
import app.billing.iap.IapPositionConfigWithLoadedProducts
import app.core.SharedCache
import iap.IapPositionConfig
import serialization.IapSerialize

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

class SubscriptionManager(
    application: Application,
    settings: SettingsHolder,
) {

    /**
     * Observers collect busyFlow, and busy below holds the same value for synchronous checks; only
     * setBusy updates both.
     */
    val busyState = MutableStateFlow(false)
    val busyFlow: StateFlow<Boolean> = busyState.asStateFlow()

    var busy = false

    val products = ArrayList<QProduct>()
    /**
     * Keyed by placement key. Because of putIfAbsent, the first decode of a key wins and later
     * calls for that key leave it unchanged.
     */
    val configs = LinkedHashMap<String, IapPositionConfigWithLoadedProducts>()
    val configVersions = LinkedHashMap<String, String>()
    var lastIdentifier: String = ""

    init {
        val qonversionKey = SharedCache.cache.getOrDefault("qonversionKey", "") as String
        val config = QonversionConfig.Builder(
            application,
            qonversionKey,
            QLaunchMode.SubscriptionManagement,
        ).build()
        Qonversion.initialize(config)
    }

    fun decodeConfig(key: String, it: Map<String, Any>) {
        // The value must be a JsonElement holding a JSON object. A missing key yields null and
        // nothing is stored, while an element of another kind throws.
        val c = (it[key] as JsonElement?)?.jsonObject

        c?.let { s ->
            val config = IapSerialize.format.decodeFromJsonElement(IapPositionConfig.serializer(), s)
            // find takes the first product whose qonversionID equals the pack's productId. For
            // example, packs with ids a and b, when only a is loaded, get a product for a and null
            // for b.
            val packs = config.paywallOutline.packs.map { pack -> IapPackConfigWithLoadedProducts(pack, products.find { it.qonversionID == pack.productId }) }
            configs.putIfAbsent(key, IapPositionConfigWithLoadedProducts(config, packs.toList()))
            // A highlighted last pack selects the v1 paywall layout
            configVersions.putIfAbsent(key, if (config.paywallOutline.packs.last().isPromoted == true) "v1" else "v2")
        }
    }

    /**
     * A key with no recorded version, or with a version other than v1 or v2, falls back to the v1
     * layout.
     */
    fun paywallLayoutId(key: String): Int {
        return when (configVersions.toMap()[key]) {
            "v1" -> R.id.iap_paywall_v1
            "v2" -> R.id.iap_paywall_v2
            else -> R.id.iap_paywall_v1
        }
    }

    /**
     * Returns null when no config was decoded for key, so callers can tell an unknown placement
     * from a disabled one.
     */
    fun getConfigFlag(key: String): Boolean? {
        val s = configs.toMap()[key]?.position ?: return null
        return s.isEnabled
    }

    companion object {
        @JvmStatic
        fun setBusy(manager: SubscriptionManager, busy: Boolean) {
            manager.busy = busy
            manager.busyState.update { busy }
        }
    }

    fun purchase2(
        activity: FragmentActivity,
        product: QProduct,
        onSuccess: () -> Unit,
        onFailure: () -> Unit,
    ) {
        // While busy, the purchase is dropped and neither callback runs.
        if (busy) return
        Qonversion.shared.purchase(activity, product, QPurchaseOptions.Builder().setOfferId("").build(), PurchaseCallback(onFailure, this, onSuccess, product))
    }
}
