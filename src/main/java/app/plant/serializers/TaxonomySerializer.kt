/*
 * Reads and writes Taxonomy as six nullable String elements, plantClass, genus, order, family,
 * phylum and kingdom, at indices 0 to 5 in that order. deserialize asks the decoder for each next
 * index, stores the string in the matching local and sets bit 1 shl index in the mask, stopping
 * when the decoder signals done; the mask and the six values then go to the Taxonomy constructor.
 * serialize opens a structure, hands the fields to Taxonomy.write$Self and closes it.
 * childSerializers returns one nullable String serializer per element.
 */
package app.plant.serializers

import com.nordevio.plant_identifier_diagnosis.model.network.plant.Taxonomy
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
object TaxonomySerializer : GeneratedSerializer<Taxonomy> {

    /**
     * The count 6 matches the six addElement calls, and the call order gives each name the index
     * that deserialize branches on.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.nordevio.plant_identifier_diagnosis.model.network.plant.Taxonomy", this, 6).apply {
            addElement("plantClass", false)
            addElement("genus", false)
            addElement("order", false)
            addElement("family", false)
            addElement("phylum", false)
            addElement("kingdom", false)
        }

    override fun deserialize(decoder: Decoder): Taxonomy {
        val dc = decoder.beginStructure(descriptor)
        var flag1 = true
        // Bit mask of the fields that were read
        var bitField1 = 0

        var plantClass: String? = null
        var genus: String? = null
        var order: String? = null
        var family: String? = null
        var phylum: String? = null
        var kingdom: String? = null

        while (flag1) {
            when (val index = dc.decodeElementIndex(descriptor)) {
                -1 -> flag1 = false
                0 -> {
                    // Each branch passes the current value as the previous one, so a repeated key
                    // replaces the earlier string and sets the same bit again.
                    plantClass = dc.decodeNullableSerializableElement(descriptor, index, String.serializer(), plantClass)
                    bitField1 = bitField1 or 0x01
                }

                1 -> {
                    genus = dc.decodeNullableSerializableElement(descriptor, index, String.serializer(), genus)
                    bitField1 = bitField1 or 0x02
                }

                2 -> {
                    order = dc.decodeNullableSerializableElement(descriptor, index, String.serializer(), order)
                    bitField1 = bitField1 or 0x04
                }

                3 -> {
                    family = dc.decodeNullableSerializableElement(descriptor, index, String.serializer(), family)
                    bitField1 = bitField1 or 0x08
                }

                4 -> {
                    phylum = dc.decodeNullableSerializableElement(descriptor, index, String.serializer(), phylum)
                    bitField1 = bitField1 or 0x10
                }

                5 -> {
                    kingdom = dc.decodeNullableSerializableElement(
                        descriptor,
                        index,
                        String.serializer(),
                        kingdom
                    )
                    bitField1 = bitField1 or 0x20
                }

                else -> throw UnknownFieldException(index)
            }
        }
        dc.endStructure(descriptor)
        // Example: input with only genus and family yields mask 0x02 or 0x08 = 0x0A, with the
        // other four left null; all six give 0x3F.
        return Taxonomy(bitField1, plantClass, genus, order, family, phylum, kingdom, null)
    }

    override fun serialize(encoder: Encoder, value: Taxonomy) {
        // write$Self writes into the composite encoder opened here, so endStructure must come
        // after it.
        val cc = encoder.beginStructure(descriptor)
        Taxonomy.`write$Self`(value, cc, descriptor)
        cc.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // One String serializer instance is reused for all six entries, each wrapped nullable to
        // match the nullable decode calls.
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable,
            stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
