/*
 * Converts Watering values to and from a kotlinx.serialization structure of three nullable
 * strings: frequency, period and guide. Encoding delegates to Watering.write$Self inside
 * encodeStructure. Decoding loops until the decoder reports DECODE_DONE, storing each element by
 * index and recording its presence as a bit in seen before calling the constructor.
 */
package app.plant.serializers

import com.nordevio.plant_identifier_diagnosis.model.network.plant.Watering
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object WateringSerializer : GeneratedSerializer<Watering> {

    /**
     * Positions 0, 1 and 2 here are the indexes matched in deserialize and the order of
     * childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.nordevio.plant_identifier_diagnosis.model.network.plant.Watering", this, 3
    ).apply {
        addElement("frequency", false)
        addElement("period", false)
        addElement("guide", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable)

    override fun serialize(encoder: Encoder, value: Watering) {
        encoder.encodeStructure(descriptor) { Watering.`write$Self`(value, this, descriptor) }
    }

    /**
     * decodeStructure begins the Watering structure on the decoder and ends it after the loop
     * below returns.
     */
    override fun deserialize(decoder: Decoder): Watering = decoder.decodeStructure(descriptor) {
        // 読み込んだ要素を示すビットマスク
        var seen = 0
        var frequency: String? = null
        var period: String? = null
        var guide: String? = null

        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> {
                    frequency = decodeNullableSerializableElement(descriptor, 0, StringSerializer, frequency)
                    // Bits follow the index: frequency is 1, period 2 and guide 4, so frequency
                    // plus guide gives 5 and all three give 7.
                    seen = seen or 1
                }
                1 -> {
                    period = decodeNullableSerializableElement(descriptor, 1, StringSerializer, period)
                    seen = seen or 2
                }
                2 -> {
                    guide = decodeNullableSerializableElement(descriptor, 2, StringSerializer, guide)
                    seen = seen or 4
                }
                // Only DECODE_DONE leaves the loop; an index above 2 throws UnknownFieldException.
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }

        Watering(seen, frequency, period, guide, null)
    }

    /**
     * There are no type parameters, hence the empty array.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
