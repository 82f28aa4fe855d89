/*
 * Converts Dimensions values to and from any kotlinx.serialization format as a structure of five
 * nullable fields: type, min, max, unit and description. Encoding opens a structure and hands the
 * field writing to Dimensions.write$Self with this descriptor. Decoding reads element indexes in
 * whatever order the decoder reports them, stores each value and records which indexes appeared in
 * a bitmask. It then passes the mask and the values to a Dimensions constructor. The descriptor's
 * element order, childSerializers and the index branches in deserialize must stay aligned, because
 * index N means the same field in all three.
 */
package app.plant.serializers

import com.nordevio.plant_identifier_diagnosis.model.network.plant.Dimensions
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object DimensionsSerializer : GeneratedSerializer<Dimensions> {

    /**
     * Element positions here define the indexes 0 to 4 that deserialize switches on; false marks
     * each element as not optional in the descriptor.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.nordevio.plant_identifier_diagnosis.model.network.plant.Dimensions", this, 5
    ).apply {
        addElement("type", false)
        addElement("min", false)
        addElement("max", false)
        addElement("unit", false)
        addElement("description", false)
    }

    /**
     * There is one entry per descriptor element, in the same order, and each is wrapped with
     * nullable so that an explicit null is accepted.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        DoubleSerializer.nullable,
        DoubleSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable
    )

    override fun serialize(encoder: Encoder, value: Dimensions) {
        encoder.encodeStructure(descriptor) { Dimensions.`write$Self`(value, this, descriptor) }
    }

    override fun deserialize(decoder: Decoder): Dimensions = decoder.decodeStructure(descriptor) {
        // 読み込んだ要素を示すビットマスク
        var seen = 0
        var type: String? = null
        var min: Double? = null
        var max: Double? = null
        var unit: String? = null
        var description: String? = null

        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> {
                    type = decodeNullableSerializableElement(descriptor, 0, StringSerializer, type)
                    // Each field sets bit (1 shl index): min sets 2 and max sets 4, so input
                    // holding only type and max leaves seen at 5.
                    seen = seen or 1
                }
                1 -> {
                    min = decodeNullableSerializableElement(descriptor, 1, DoubleSerializer, min)
                    seen = seen or 2
                }
                2 -> {
                    max = decodeNullableSerializableElement(descriptor, 2, DoubleSerializer, max)
                    seen = seen or 4
                }
                3 -> {
                    unit = decodeNullableSerializableElement(descriptor, 3, StringSerializer, unit)
                    seen = seen or 8
                }
                4 -> {
                    description = decodeNullableSerializableElement(descriptor, 4, StringSerializer, description)
                    seen = seen or 0x10
                }
                // Only DECODE_DONE leaves the loop; any index outside 0 to 4 throws
                // UnknownFieldException with that index.
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }

        Dimensions(seen, type, min, max, unit, description, null)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
