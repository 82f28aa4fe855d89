/*
 * Holds a paywall title, an optional subtitle and a non-null list of IapPackConfig. Slot 2 of the
 * companion serializers array supplies the packs list serializer, which
 * IapPaywallOutlineConfigSerializer reads with !!.
 */
package iap

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = IapPaywallOutlineConfigSerializer::class)
data class IapPaywallOutlineConfig(
    val paywallTitle: String,
    val paywallSubTitle: String?,
    val packs: List<IapPackConfig>
) {
    companion object {
        /**
         * 各字段对应的序列化器，只有 packs 字段需要列表序列化器。
         */
        val serializers = arrayOf(
            null,
            null,
            // 将为 IapPackConfig 类使用自定义序列化器 IapPackConfigSerializer
            // IapPaywallOutlineConfig 是容器或父对象，而 IapPackConfig 是此容器的内容物
            ListSerializer(IapPackConfigSerializer),
        )
    }
}
