/*
 * Converts IapPackConfig to and from a twelve-element structure whose keys are snake_case names
 * such as product_id, promote and des_1, using internal kotlinx.serialization APIs that the
 * file-level suppression makes reachable. Each field sits at a fixed index 0–11, and that index
 * ties together the descriptor entry, childSerializers, one deserialize branch and bit, one
 * serialize call and the slot in IapPackConfig.serializers. The three description lists take their
 * serializers from that companion array. All other fields use built-in primitive serializers,
 * wrapped with nullable where the property type is nullable.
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object IapPackConfigSerializer : GeneratedSerializer<IapPackConfig> {
    /**
     * Element names are the wire keys and differ from the Kotlin properties: isPromoted is read
     * from promote and des1 from des_1. All twelve are non-optional, so a nullable property still
     * needs its key present, possibly with a null value.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.nordevio.plant_identifier_diagnosis.model.domain.iap.IapPackConfig", this, 12).apply {
            addElement("product_id", false)
            addElement("promote", false)
            addElement("title", false)
            addElement("des", false)
            addElement("des_1", false)
            addElement("des_2", false)
            addElement("unit_anchor_price", false)
            addElement("divisor", false)
            addElement("cta_text", false)
            addElement("extra_text", false)
            addElement("switch_text", false)
            addElement("sale_off", false)
        }

    // 子元素的序列化器
    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries 3–5 come from the companion array and are made nullable because des, des1 and
        // des2 are nullable lists. The !! throws if any of those slots is null.
        val serializers = IapPackConfig.serializers
        return arrayOf(
            String.serializer(),
            Boolean.serializer().nullable,
            String.serializer().nullable,
            serializers[3]!!.nullable,
            serializers[4]!!.nullable,
            serializers[5]!!.nullable,
            String.serializer().nullable,
            Double.serializer(),
            String.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            Double.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): IapPackConfig {
        val composite = decoder.beginStructure(descriptor) // 获取 CompositeDecoder
        val serializers = IapPackConfig.serializers

        // 初始值
        var productId: String = ""
        var isPromoted: Boolean? = null
        var title: String? = null
        var des: List<DescriptionWithTextStyle>? = null
        var des1: List<DescriptionWithTextStyle>? = null
        var des2: List<DescriptionWithTextStyle>? = null
        var unitAnchorPrice: String? = null
        // The starting values for productId, divisor and ctaText never reach the result, because
        // the seen check below throws whenever their key was not decoded.
        var divisor: Double = 0.0
        var ctaText: String = ""
        var extraText: String? = null
        var switchText: String? = null
        var saleOff: Double? = null
        // Bit i (1 shl i) is set when element i is decoded, from 0x1 for product_id up to 0x800
        // for sale_off.
        var seen = 0 // 已读取字段的位掩码


        // 按需求从 JSON 提取并解析到成员
        loop@ while (true) {
            // Indices arrive in input order, so fields may appear in any order. Any index other
            // than DECODE_DONE or 0–11 ends decoding with UnknownFieldException.
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break@loop // JSON 到头了，没有更多字段了
                0 -> {
                    productId = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    isPromoted = composite.decodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), isPromoted)
                    seen = seen or 0x2
                }
                2 -> {
                    title = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), title)
                    seen = seen or 0x4
                }
                3 -> {
                    // The companion slot holds a non-null list serializer, and the nullable
                    // element call adds null handling. So des may be an explicit null or a list
                    // whose items are each decoded by DescriptionWithTextStyleSerializer.
                    des = composite.decodeNullableSerializableElement(descriptor, 3, serializers[3]!!, des)
                    seen = seen or 0x8
                }
                4 -> {
                    des1 = composite.decodeNullableSerializableElement(descriptor, 4, serializers[4]!!, des1)
                    seen = seen or 0x10
                }
                5 -> {
                    des2 = composite.decodeNullableSerializableElement(descriptor, 5, serializers[5]!!, des2)
                    seen = seen or 0x20
                }
                6 -> {
                    unitAnchorPrice = composite.decodeNullableSerializableElement(descriptor, 6, String.serializer(), unitAnchorPrice)
                    seen = seen or 0x40
                }
                7 -> {
                    // divisor, like product_id and cta_text, uses a non-nullable element decoder,
                    // matching its non-null property type.
                    divisor = composite.decodeDoubleElement(descriptor, 7)
                    seen = seen or 0x80
                }
                8 -> {
                    ctaText = composite.decodeStringElement(descriptor, 8)
                    seen = seen or 0x100
                }
                9 -> {
                    extraText = composite.decodeNullableSerializableElement(descriptor, 9, String.serializer(), extraText)
                    seen = seen or 0x200
                }
                10 -> {
                    switchText = composite.decodeNullableSerializableElement(descriptor, 10, String.serializer(), switchText)
                    seen = seen or 0x400
                }
                11 -> {
                    saleOff = composite.decodeNullableSerializableElement(descriptor, 11, Double.serializer(), saleOff)
                    seen = seen or 0x800
                }
                else -> throw UnknownFieldException(index) // 遇到 JSON 中出现未在 descriptor 里声明的字段
            }
        }

        composite.endStructure(descriptor) // 结束解码
        // 所有字段均为必需，缺少字段时抛出 MissingFieldException
        if ((seen and 0xfff) != 0xfff) throwMissingFieldException(seen, 0xfff, descriptor)
        // 0xfff has all twelve bits set. If sale_off is absent, seen ends at 0x7ff, the masked
        // value differs from 0xfff, and throwMissingFieldException reports the missing element.
        return IapPackConfig(productId, isPromoted, title, des, des1, des2, unitAnchorPrice, divisor, ctaText, extraText, switchText, saleOff)
    }


    /**
     * Writes all twelve elements in index order, mirroring the branches of deserialize, and passes
     * nullable fields through encodeNullableSerializableElement.
     */
    override fun serialize(encoder: Encoder, value: IapPackConfig) {
        val composite = encoder.beginStructure(descriptor) // 获取 CompositeEncoder
        val serializers = IapPackConfig.serializers

        // 逐字段按索引写出
        composite.encodeStringElement(descriptor, 0, value.productId)
        composite.encodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), value.isPromoted)
        composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.title)
        // Encoding reuses the same companion list serializers as decoding, so a change to slots
        // 3–5 affects both directions.
        composite.encodeNullableSerializableElement(descriptor, 3, serializers[3]!!, value.des)
        composite.encodeNullableSerializableElement(descriptor, 4, serializers[4]!!, value.des1)
        composite.encodeNullableSerializableElement(descriptor, 5, serializers[5]!!, value.des2)
        composite.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.unitAnchorPrice)
        composite.encodeDoubleElement(descriptor, 7, value.divisor)
        composite.encodeStringElement(descriptor, 8, value.ctaText)
        composite.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.extraText)
        composite.encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.switchText)
        composite.encodeNullableSerializableElement(descriptor, 11, Double.serializer(), value.saleOff)

        composite.endStructure(descriptor)
    }

    /*
    * 没有类型参数，返回空数组
    *
    * */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
