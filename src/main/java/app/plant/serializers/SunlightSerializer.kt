/*
 * Reads and writes Sunlight as two elements, type and guide. type uses the serializer at index 0
 * of Sunlight.$childSerializers without a nullable wrapper, while guide is a nullable String, and
 * childSerializers returns that same pair. deserialize loops over decoded indices, sets a bit per
 * field read and passes the mask with both values to Sunlight; serialize hands the fields to
 * Sunlight.write$Self inside a beginStructure and endStructure pair.
 */
package app.plant.serializers

import com.nordevio.plant_identifier_diagnosis.model.network.plant.Sunlight
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object SunlightSerializer : GeneratedSerializer<Sunlight> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.nordevio.plant_identifier_diagnosis.model.network.plant.Sunlight", this, 2).apply {
            addElement("type", false)
            addElement("guide", false)
        }

    override fun deserialize(decoder: Decoder): Sunlight {
        val decoderDescriptor = decoder.beginStructure(descriptor)
        val child = Sunlight.`$childSerializers`
        var flag1 = true
        // Bit mask of the fields that were read
        var elementIndex = 0
        var type: List<String>? = null
        var guide: String? = null

        while (flag1) {
            when (val i = decoderDescriptor.decodeElementIndex(descriptor)) {
                -1 -> flag1 = false
                0 -> {
                    // decodeSerializableElement, not the nullable variant, is used here, matching
                    // the unwrapped entry that childSerializers returns for index 0.
                    type = decoderDescriptor.decodeSerializableElement(descriptor, i, child[i], type) as List<String>?
                    elementIndex = elementIndex or 0x01
                }

                1 -> {
                    guide = decoderDescriptor.decodeNullableSerializableElement(descriptor, i, String.serializer(), guide)
                    elementIndex = elementIndex or 0x02
                }

                else -> throw UnknownFieldException(i)
            }
        }

        decoderDescriptor.endStructure(descriptor)
        // Example: only guide present gives mask 0x02 and leaves type null.
        return Sunlight(elementIndex, type, guide, null)
    }

    override fun serialize(encoder: Encoder, value: Sunlight) {
        val output = encoder.beginStructure(descriptor)
        Sunlight.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val array = Sunlight.`$childSerializers`
        val sb = array[0]

        // Index order matches the descriptor: type first, guide second.
        return arrayOf(sb, String.serializer().nullable)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
