/*
 * Maps IapPositionConfig to a three-element structure keyed enable, paywall_ui and
 * paywall_outline. The nested outline object is handed to IapPaywallOutlineConfigSerializer, which
 * in turn handles the pack list. deserialize gathers elements in input order with a bitmask and
 * throws unless all three keys were seen. serialize writes them back in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package iap

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * JSON 示例
 * ```
 * {
 * “enable”:false,
 * “paywall_ui”:null,
 * “paywall_outline”:{}
 * }
 * ```
 */

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object IapPositionConfigSerializer : GeneratedSerializer<IapPositionConfig> {
    /**
     * enable maps to isEnabled. All keys are non-optional, so paywall_ui must appear even when its
     * value is null.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.nordevio.plant_identifier_diagnosis.model.domain.iap.IapPositionConfig", this, 3).apply {
            addElement("enable", false)
            addElement("paywall_ui", false)
            addElement("paywall_outline", false)
        }

    // 子元素的序列化器
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            Boolean.serializer(),
            String.serializer().nullable,
            IapPaywallOutlineConfigSerializer
        )

    override fun deserialize(decoder: Decoder): IapPositionConfig {
        val composite = decoder.beginStructure(descriptor) // 获取 CompositeDecoder

        // 初始值
        var isEnabled: Boolean = false
        var paywallUi: String? = null
        // paywallOutline is nullable here only so it has a starting value; the property itself is
        // non-null.
        var paywallOutline: IapPaywallOutlineConfig? = null
        var seen = 0 // 已读取字段的位掩码


        // 按需求从 JSON 提取并解析到成员
        loop@ while (true) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break@loop // JSON 到头了，没有更多字段了
                0 -> {
                    isEnabled = composite.decodeBooleanElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    paywallUi = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), paywallUi)
                    seen = seen or 2
                }
                2 -> {
                    // IapPaywallOutlineConfigSerializer decodes the nested object completely,
                    // including its own required-field check, so a missing key inside
                    // paywall_outline fails here before the outer check runs.
                    paywallOutline = composite.decodeSerializableElement(descriptor, 2, IapPaywallOutlineConfigSerializer, paywallOutline)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index) // 遇到 JSON 中出现未在 descriptor 里声明的字段
            }
        }

        composite.endStructure(descriptor) // 结束解码
        // 所有字段均为必需，缺少字段时抛出 MissingFieldException
        if ((seen and 7) != 7) throwMissingFieldException(seen, 7, descriptor)

        // Bits 1, 2 and 4 give 7 when enable, paywall_ui and paywall_outline were all seen. Once
        // that check passes, paywallOutline has been assigned, which the !! depends on.
        return IapPositionConfig(isEnabled, paywallUi, paywallOutline!!)
    }

    override fun serialize(encoder: Encoder, value: IapPositionConfig) {
        val composite = encoder.beginStructure(descriptor) // 获取 CompositeEncoder


        // 逐字段按索引写出
        composite.encodeBooleanElement(descriptor, 0, value.isEnabled)
        composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.paywallUi)
        // The outline goes through the non-nullable element encoder, matching the non-null
        // paywallOutline property.
        composite.encodeSerializableElement(descriptor, 2, IapPaywallOutlineConfigSerializer, value.paywallOutline)

        composite.endStructure(descriptor)
    }

    /*
    * 没有类型参数，返回空数组
    *
    * */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
