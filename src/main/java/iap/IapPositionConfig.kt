/*
 * Holds the enable flag, an optional paywallUi string and a nested outline config.
 */
package iap

import kotlinx.serialization.Serializable

@Serializable(with = IapPositionConfigSerializer::class)
data class IapPositionConfig(
    val isEnabled: Boolean,
    val paywallUi: String?,
    val paywallOutline: IapPaywallOutlineConfig,
)
