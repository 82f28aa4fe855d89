/*
 * Converts a Hardiness value to and from a structured encoding made of two integers and a string.
 * Decoding takes elements in whatever order the decoder yields them, records each one in a bit
 * mask, and passes the mask and the collected values to the Hardiness constructor. Encoding opens
 * a structure, lets the model class write its fields, then closes it. The descriptor's element
 * list, the childSerializers array and the branches of deserialize share one index order, so a new
 * field has to go at the same position in all three.
 */
package app.plant.serializers

import androidx.work.y_2
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Hardiness
import lr.KSerializer
import lr.UnknownFieldException
import util.collections.SerialDescriptor
import or.Decoder
import or.Encoder
import pr.GeneratedSerializer
import pr.IntSerializer
import pr.PluginGeneratedSerialDescriptor
import pr.StringSerializer
import pr.y0_2

object HardinessSerializer : GeneratedSerializer<Hardiness> {
    /**
     * Element indices follow insertion order: min is 0, max is 1 and fullLocationUrl is 2. Index i
     * is recorded as bit 1 shl i in deserialize, which gives the masks 1, 2 and 4 used below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.nordevio.plant_identifier_diagnosis.model.network.plant.Hardiness", this, 3).apply {
        addElement("min", isOptional = false)
        addElement("max", isOptional = false)
        addElement("fullLocationUrl", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(y_2.p(IntSerializer), y_2.p(IntSerializer), y_2.p(StringSerializer))
    }

    override fun deserialize(decoder: Decoder): Hardiness {
        val compositeDecoder = decoder.beginStructure(descriptor)

        // Bit mask of the elements that were read
        var seen = 0
        var min: Int? = null
        var max: Int? = null
        var fullLocationUrl: String? = null

        loop@while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                // -1: no elements left
                -1 -> break@loop
                0 -> {
                    // The current value is passed back in as the previous value, so if min arrives
                    // twice the second read replaces the first and the mask bit is just set again.
                    min = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        IntSerializer,
                        min
                    )
                    seen = seen or 1
                }

                1 -> {
                    max = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        IntSerializer,
                        max
                    )
                    seen = seen or 2
                }

                2 -> {
                    fullLocationUrl =
                        compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            StringSerializer,
                            fullLocationUrl
                        )
                    seen = seen or 4
                }

                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)

        // With all three elements read, seen is 1 or 2 or 4 = 7. An empty structure leaves seen at
        // 0 and every field null.
        return Hardiness(seen, min, max, fullLocationUrl, null)
    }

    override fun serialize(encoder: Encoder, value: Hardiness) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        Hardiness.`write$Self$app_prodRelease`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = y0_2.b
}
