/*
 * Holds one pack entry: a product id, optional flag and texts, three optional lists of
 * DescriptionWithTextStyle, a required divisor and ctaText, and an optional saleOff. It is encoded
 * by IapPackConfigSerializer, which takes the list serializers from the companion array.
 */
package iap

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = IapPackConfigSerializer::class)
data class IapPackConfig(
    val productId: String,
    val isPromoted: Boolean?,
    val title: String?,
    val des: List<DescriptionWithTextStyle>?,
    val des1: List<DescriptionWithTextStyle>?,
    val des2: List<DescriptionWithTextStyle>?,
    val unitAnchorPrice: String?,
    val divisor: Double,
    val ctaText: String,
    val extraText: String?,
    val switchText: String?,
    val saleOff: Double?
) {
    companion object {
        /**
         * Slot i matches constructor parameter and descriptor element i. Only slots 3–5 (des,
         * des1, des2) hold serializers, and IapPackConfigSerializer dereferences them with !!, so
         * they must stay non-null and in place.
         */
        val serializers = arrayOf(
            null,
            null,
            null,
            // List<DescriptionWithTextStyle>? 的序列化器
            // 代码解释：ListSerializer创建列表序列化工具，表示列表中元素是DescriptionWithTextStyle类型 使用我们自定义的DescriptionWithTextStyle序列化器
            // 也就是告诉kotlinx.serialization，这个列表中的每个元素，你应该使用我们刚刚写好的 DescriptionWithTextStyleSerializer 来处理
            ListSerializer(DescriptionWithTextStyleSerializer),
            ListSerializer(DescriptionWithTextStyleSerializer),
            ListSerializer(DescriptionWithTextStyleSerializer),
            null,
            null,
            null,
            null,
            null,
            null
        )
    }
}
