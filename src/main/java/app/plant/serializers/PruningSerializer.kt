/*
 * Reads and writes Pruning as three nullable elements: months, a list whose serializer comes from
 * Pruning.$childSerializers, guide as a String, and count as a nested PruningCount handled by
 * PruningCountSerializer. deserialize walks the element indices the decoder reports, fills the
 * matching local and sets its bit, then builds Pruning from the mask and the three values.
 * serialize opens a structure, lets Pruning.write$Self emit the fields and closes it.
 * childSerializers lists the same three serializers, each wrapped nullable, in descriptor order.
 */
package app.plant.serializers

import com.nordevio.plant_identifier_diagnosis.model.network.plant.Pruning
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
object PruningSerializer : GeneratedSerializer<Pruning> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.nordevio.plant_identifier_diagnosis.model.network.plant.Pruning", this, 3)
            .apply {
                addElement("months", false)
                addElement("guide", false)
                addElement("count", false)
            }

    override fun deserialize(decoder: Decoder): Pruning {
        val decoderDescriptor = decoder.beginStructure(descriptor)
        // Index 0 reads the list serializer from this array by position, so the array's order must
        // match the descriptor's.
        val serializers = Pruning.`$childSerializers`
        var month: List<String>? = null
        var guide: String? = null
        var count: PruningCount? = null
        var flag1 = true
        // Bit mask of the fields that were read
        var elementIndex = 0

        while (flag1) {
            when (val i = decoderDescriptor.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> flag1 = false
                0 -> {
                    // The serializer taken from the array is untyped, so the result is cast back
                    // to List<String>?.
                    month = decoderDescriptor.decodeNullableSerializableElement(descriptor, i, serializers[i], month) as List<String>?
                    elementIndex = elementIndex or 0x01
                }

                1 -> {
                    guide = decoderDescriptor.decodeNullableSerializableElement(descriptor, i, String.serializer(), guide)
                    elementIndex = elementIndex or 0x02
                }

                2 -> {
                    // count is decoded as a nested structure by its own pass in
                    // PruningCountSerializer.
                    count = decoderDescriptor.decodeNullableSerializableElement(descriptor, i, PruningCountSerializer, count)
                    elementIndex = elementIndex or 0x04
                }

                else -> throw UnknownFieldException(i)
            }
        }

        decoderDescriptor.endStructure(descriptor)
        // Example: months and count present with guide absent gives mask 0x05 and a null guide.
        return Pruning(elementIndex, month, guide, count, null)
    }

    override fun serialize(encoder: Encoder, value: Pruning) {
        val output = encoder.beginStructure(descriptor)
        Pruning.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val typeMatchArray = Pruning.`$childSerializers`
        val typeMatch = typeMatchArray[0]
        // Only the first entry of $childSerializers is used here; guide and count use fixed
        // serializers.
        return arrayOf(typeMatch.nullable, String.serializer().nullable, PruningCountSerializer.nullable)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
