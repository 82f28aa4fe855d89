/*
 * Converts Tolerance values to and from a kotlinx.serialization structure of two nullable
 * booleans, drought and salt. Encoding delegates to Tolerance.write$Self. Decoding collects
 * whichever of the two elements appear, marks them in a bitmask and passes the mask and values to
 * the constructor.
 */
package app.plant.serializers

import com.nordevio.plant_identifier_diagnosis.model.network.plant.Tolerance
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ToleranceSerializer : GeneratedSerializer<Tolerance> {

    /**
     * Index 0 is drought and index 1 is salt; deserialize and childSerializers rely on this order.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.nordevio.plant_identifier_diagnosis.model.network.plant.Tolerance", this, 2
    ).apply {
        addElement("drought", false)
        addElement("salt", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(BooleanSerializer.nullable, BooleanSerializer.nullable)

    override fun serialize(encoder: Encoder, value: Tolerance) {
        encoder.encodeStructure(descriptor) { Tolerance.`write$Self`(value, this, descriptor) }
    }

    override fun deserialize(decoder: Decoder): Tolerance = decoder.decodeStructure(descriptor) {
        // 読み込んだ要素を示すビットマスク
        var seen = 0
        var drought: Boolean? = null
        var salt: Boolean? = null

        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> {
                    drought = decodeNullableSerializableElement(descriptor, 0, BooleanSerializer, drought)
                    // Bit 1 is drought and bit 2 is salt, so input with both yields 3, with only
                    // salt 2 and with neither 0.
                    seen = seen or 1
                }
                1 -> {
                    salt = decodeNullableSerializableElement(descriptor, 1, BooleanSerializer, salt)
                    seen = seen or 2
                }
                // Any index other than 0, 1 or DECODE_DONE raises UnknownFieldException.
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }

        // Absent fields and explicit-null fields both leave the locals null; only seen tells them
        // apart for the constructor.
        Tolerance(seen, drought, salt, null)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
