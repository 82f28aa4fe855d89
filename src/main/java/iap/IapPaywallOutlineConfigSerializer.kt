/*
 * Maps IapPaywallOutlineConfig to a three-element structure keyed paywall_title, paywall_sub_title
 * and packs. The packs list serializer comes from slot 2 of IapPaywallOutlineConfig.serializers,
 * and each pack in it goes through IapPackConfigSerializer, so decoding one outline decodes the
 * whole pack list. deserialize records each element in a bitmask and throws unless all three were
 * seen. serialize writes the elements in the same index order.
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
 *     "paywall_title":"IAP大纲标题",
 *     “paywall_sub_title”:null,
 *     "packs":[]
 * }
 * ```
 */

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object IapPaywallOutlineConfigSerializer : GeneratedSerializer<IapPaywallOutlineConfig> {
    /**
     * All three keys are required. paywall_sub_title may hold null but must still be present.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.nordevio.plant_identifier_diagnosis.model.domain.iap.IapPaywallOutlineConfig", this, 3).apply {
            addElement("paywall_title", false)
            addElement("paywall_sub_title", false)
            addElement("packs", false)
        }

    // 子元素的序列化器
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = IapPaywallOutlineConfig.serializers
        // packsDescriptor holds the list serializer from slot 2 and is returned without nullable
        // because packs is a non-null list. The !! needs that slot to stay set.
        val packsDescriptor = serializers[2]!!

        return arrayOf(
            String.serializer(),
            String.serializer().nullable,
            packsDescriptor
        )
    }

    override fun deserialize(decoder: Decoder): IapPaywallOutlineConfig {
        val composite = decoder.beginStructure(descriptor) // 获取 CompositeDecoder
        val serializers = IapPaywallOutlineConfig.serializers

        // 初始值
        var paywallTitle: String = ""
        var paywallSubTitle: String? = null
        // packs starts as an empty list and paywallTitle as an empty string, but neither starting
        // value can be returned, because the mask check below throws when their keys are missing.
        var packs: List<IapPackConfig> = emptyList()
        var seen = 0 // 已读取字段的位掩码



        // 按需求从 JSON 提取并解析到成员
        loop@ while (true) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break@loop // JSON 到头了，没有更多字段了
                0 -> {
                    paywallTitle = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    paywallSubTitle = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), paywallSubTitle)
                    seen = seen or 2
                }
                2 -> {
                    // packs uses the non-nullable element decoder, matching its non-null type,
                    // while paywall_sub_title above goes through the nullable path.
                    packs = composite.decodeSerializableElement(descriptor, 2, serializers[2]!!, packs)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index) // 遇到 JSON 中出现未在 descriptor 里声明的字段
            }
        }

        composite.endStructure(descriptor) // 结束解码
        // 所有字段均为必需，缺少字段时抛出 MissingFieldException
        if ((seen and 7) != 7) throwMissingFieldException(seen, 7, descriptor)



        // Reached only when seen masked with 7 equals 7, which takes bits 1, 2 and 4 for the three
        // elements. Input lacking packs leaves seen at 3 and throws first.
        return IapPaywallOutlineConfig(paywallTitle, paywallSubTitle, packs)
    }

    override fun serialize(encoder: Encoder, value: IapPaywallOutlineConfig) {
        val composite =
            encoder.beginStructure(descriptor) // 获取 CompositeEncoder
        val serializers = IapPaywallOutlineConfig.serializers

        // 逐字段按索引写出
        composite.encodeStringElement(descriptor, 0, value.paywallTitle)
        composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.paywallSubTitle)
        composite.encodeSerializableElement(descriptor, 2, serializers[2]!!, value.packs)

        composite.endStructure(descriptor)
    }

    /*
    * 没有类型参数，返回空数组
    *
    * */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
