/*
 * Converts DescriptionWithTextStyle to and from a two-element structure keyed text and style. The
 * file-level suppression gives it access to internal kotlinx.serialization APIs:
 * GeneratedSerializer, PluginGeneratedSerialDescriptor and throwMissingFieldException. deserialize
 * loops over element indices, sets a bit for each field it reads, then requires both bits.
 * serialize writes the same indices in order, so index order must agree across the descriptor,
 * childSerializers, deserialize and serialize.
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
internal object DescriptionWithTextStyleSerializer : GeneratedSerializer<DescriptionWithTextStyle> {
    /**
     * Index 0 is text and 1 is style. Both are added as non-optional, so a missing style key is an
     * error even though the property is nullable.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.nordevio.plant_identifier_diagnosis.model.domain.iap.DescriptionWithTextStyle", this, 2).apply {
            addElement("text", false)
            addElement("style", false)
        }

    // 子元素的序列化器
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer().nullable)

    /**
     * Fields are read in input order, not index order. Each branch overwrites its variable, so a
     * repeated key keeps the last value read.
     */
    override fun deserialize(decoder: Decoder): DescriptionWithTextStyle {
        val composite = decoder.beginStructure(descriptor) // 获取 CompositeDecoder
        var text: String? = null
        var style: String? = null
        var seen = 0 // 已读取字段的位掩码

        // 按需求从 JSON 提取并解析到成员
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop // JSON 到头了，没有更多字段了
                0 -> {
                    text = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    style = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), style)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index) // 遇到 JSON 中出现未在 descriptor 里声明的字段
            }
        }

        composite.endStructure(descriptor) // 结束解码
        // 所有字段均为必需，缺少字段时抛出 MissingFieldException
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        // Bit 1 marks text and bit 2 marks style, so 3 means both arrived. For input holding only
        // text, seen is 1, 1 and 3 is 1, and the exception names style. Once that check passes,
        // text has been assigned, which the !! relies on.
        return DescriptionWithTextStyle(text!!, style)
    }

    /**
     * Encodes text and then style by index, and a null style is passed through
     * encodeNullableSerializableElement rather than being skipped here.
     */
    override fun serialize(encoder: Encoder, value: DescriptionWithTextStyle) {
        val composite = encoder.beginStructure(descriptor) // 获取 CompositeEncoder

        // 逐字段按索引写出
        composite.encodeStringElement(descriptor, 0, value.text)
        composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.style)

        composite.endStructure(descriptor)
    }


    /*
    * 没有类型参数，返回空数组
    *
    * */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
