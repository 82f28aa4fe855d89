/*
 * Handles Qonversion product loading by adding each product to the SubscriptionManager's list. It
 * then reads the remote config key "scenario_iap_v2" and parses it as a JSON object. The "variant"
 * entry becomes lastIdentifier, and the "positions" object is passed to decodeConfig for five
 * fixed placement keys. onLoaded runs after both success and error, so callers continue either
 * way.
 */
package app.core2

import auth.ApiConfig
import serialization.IapSerialize
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.listeners.QonversionProductsCallback
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ProductsCallback(
    private val onLoaded: () -> Unit,
    private val billing: SubscriptionManager
) : QonversionProductsCallback {

    override fun onSuccess(products: Map<String, QProduct>) {
        products.values.forEach {
            "Load Products Success: $it"
            billing.products.add(it)
        }

        val remoteConfigStore: String = ApiConfig.getString("scenario_iap_v2")

        // An empty string, invalid JSON or JSON that is not an object all give an empty map, which
        // skips every step below.
        val positions: Map<String, JsonElement> = if (remoteConfigStore.isNotEmpty()) {
            try {
                val map = IapSerialize.format.parseToJsonElement(remoteConfigStore).jsonObject
                map.toMap()
            } catch (error: Exception) {
                emptyMap()
            }
        } else emptyMap()

        if (positions.isNotEmpty()) {
            try {
                "Get IAP Config Success: $positions"

                // Получаем имя варианта
                billing.lastIdentifier = positions["variant"]?.jsonPrimitive?.content.orEmpty()

                // A missing or non-object "positions" entry means decodeConfig is never called.
                val token = positions["positions"]?.jsonObject?.toMap().orEmpty()

                // An exception in any decodeConfig call skips the remaining placements, but it is
                // caught, so onLoaded still runs.
                if (token.isNotEmpty()) {
                    billing.decodeConfig("ftus", token)
                    billing.decodeConfig("as", token)
                    billing.decodeConfig("home", token)
                    billing.decodeConfig("camera", token)
                    billing.decodeConfig("other", token)
                }
            } catch (error: Exception) {
                "Decode IAP Config Error: $error"
            }
        }

        onLoaded()
    }

    override fun onError(error: QonversionError) {
        "Load Products Error: ${error.description}"
        onLoaded()
    }

}
