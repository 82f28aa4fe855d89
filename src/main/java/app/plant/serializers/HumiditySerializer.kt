/*
 * Converts a Humidity value, a pair of integers, to and from a structured encoding. deserialize
 * loops over the element indices the decoder reports, stores each integer and ORs its bit into a
 * mask, and then builds Humidity from the mask and both values. serialize puts the model's own
 * write routine between beginStructure and endStructure. The element order in the descriptor has
 * to match childSerializers and the when branches.
 */
package app.plant.serializers

import androidx.work.y_2
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Humidity
import lr.KSerializer
import lr.UnknownFieldException
import util.collections.SerialDescriptor
import or.Decoder
import or.Encoder
import pr.GeneratedSerializer
import pr.IntSerializer
import pr.PluginGeneratedSerialDescriptor
import pr.y0_2

object HumiditySerializer : GeneratedSerializer<Humidity> {
    /**
     * min is index 0 and max is index 1. These map to mask bits 1 and 2.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.nordevio.plant_identifier_diagnosis.model.network.plant.Humidity", this, 2).apply {
        addElement("min", isOptional = false)
        addElement("max", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(y_2.p(IntSerializer), y_2.p(IntSerializer))
    }

    override fun deserialize(decoder: Decoder): Humidity {
        val compositeDecoder = decoder.beginStructure(descriptor)

        // Bit mask of the elements that were read
        var seen = 0
        var min: Int? = null
        var max: Int? = null

        loop@while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                // -1: no elements left
                -1 -> break@loop
                0 -> {
                    min = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        IntSerializer,
                        min
                    )
                    seen = seen or 1
                }

                1 -> {
                    // The earlier max is handed back as the previous value, so a repeated index
                    // replaces it and leaves the mask unchanged.
                    max = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        IntSerializer,
                        max
                    )
                    seen = seen or 2
                }

                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)

        // Reading only max gives seen = 2 with min still null. Reading both gives 3.
        return Humidity(seen, min, max, null)
    }

    override fun serialize(encoder: Encoder, value: Humidity) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        Humidity.`write$Self$app_prodRelease`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = y0_2.b
}
