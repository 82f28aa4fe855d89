/*
 * Reads and writes PruningCount as a structure of two nullable fields, amount as an Int and
 * interval as a String. The descriptor fixes the element names and their indices 0 and 1, which
 * deserialize matches on and childSerializers lists in the same order. Decoding loops until the
 * decoder reports it is done, keeping the last value seen for each field and one bit per field,
 * then passes both to PruningCount. Encoding hands field writing to PruningCount.write$Self
 * between beginStructure and endStructure.
 */
package app.plant.serializers

import com.nordevio.plant_identifier_diagnosis.model.network.plant.PruningCount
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

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object PruningCountSerializer : GeneratedSerializer<PruningCount> {
    /**
     * The serial name, the element count 2 and the order of the addElement calls define the
     * indices; the false flag marks neither element optional in the descriptor.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.nordevio.plant_identifier_diagnosis.model.network.plant.PruningCount", this, 2).apply {
            addElement("amount", false)
            addElement("interval", false)
        }

    override fun deserialize(decoder: Decoder): PruningCount {
        val decoderDescriptor = decoder.beginStructure(descriptor)
        var flag1 = true
        // Bit mask of the fields that were read
        var elementIndex = 0
        var amount: Int? = null
        var interval: String? = null

        while (flag1) {
            // Any index other than DECODE_DONE, 0 or 1 reaches the else branch and throws
            // UnknownFieldException.
            when (val i = decoderDescriptor.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> flag1 = false
                0 -> {
                    amount = decoderDescriptor.decodeNullableSerializableElement(descriptor, i, Int.serializer(), amount)
                    // Example: input holding only interval leaves amount null and the mask at
                    // 0x02, while both fields give 0x03. A repeated key overwrites the earlier
                    // value and sets the same bit again.
                    elementIndex = elementIndex or 0x01
                }

                1 -> {
                    interval = decoderDescriptor.decodeNullableSerializableElement(
                        descriptor,
                        i,
                        String.serializer(),
                        interval
                    )
                    elementIndex = elementIndex or 0x02
                }

                else -> throw UnknownFieldException(i)
            }
        }

        decoderDescriptor.endStructure(descriptor)
        return PruningCount(elementIndex, amount, interval, null)
    }

    override fun serialize(encoder: Encoder, value: PruningCount) {
        val output = encoder.beginStructure(descriptor)
        PruningCount.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer().nullable, String.serializer().nullable)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
