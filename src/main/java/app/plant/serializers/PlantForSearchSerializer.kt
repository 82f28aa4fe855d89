/*
 * Converts a PlantForSearch summary of five elements to and from a structured encoding. id is a
 * plain non-null integer with its own read path. The common-names list uses the serializer from
 * the model's $childSerializers array, and the image and growth fields go through
 * PlantImageSerializer and GrowthCultivationSerializer as nested structures. deserialize records
 * which indices arrived in a bit mask and passes it to the constructor with the values. serialize
 * wraps the model's write routine in beginStructure and endStructure. Index order is shared by the
 * descriptor, childSerializers and the decode branches.
 */
package app.plant.serializers

import androidx.work.y_2
import com.nordevio.plant_identifier_diagnosis.model.network.plant.GrowthCultivation
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantImage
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

object PlantForSearchSerializer : GeneratedSerializer<PlantForSearch> {
    /**
     * The indices run from id at 0 to growthCultivation at 4, with mask bits 1, 2, 4, 8 and 0x10.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch", this, 5).apply {
        addElement("id", isOptional = false)
        addElement("scientificName", isOptional = false)
        addElement("commonNames", isOptional = false)
        addElement("mainImage", isOptional = false)
        addElement("growthCultivation", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = PlantForSearch.`$childSerializers`
        // id is the only entry not passed through y_2.p, which matches the decodeIntElement call
        // that reads it in deserialize.
        return arrayOf(
            IntSerializer,
            y_2.p(StringSerializer),
            y_2.p(childSerializers[2]),
            y_2.p(PlantImageSerializer),
            y_2.p(GrowthCultivationSerializer)
        )
    }

    /**
     * The cast of $childSerializers[2] to KSerializer<List<String>?> cannot be checked at runtime,
     * which is the reason for this suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): PlantForSearch {
        val compositeDecoder = decoder.beginStructure(descriptor)
        val childSerializers = PlantForSearch.`$childSerializers`

        // Bit mask of the elements that were read
        var seen = 0
        // id is a non-null Int, so it starts at 0 instead of null. If the input lacks id, the
        // constructor gets 0 and mask bit 1 stays clear.
        var id: Int = 0
        var scientificName: String? = null
        var commonNames: List<String>? = null
        var mainImage: PlantImage? = null
        var growthCultivation: GrowthCultivation? = null

        loop@while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                // -1: no elements left
                -1 -> break@loop
                0 -> {
                    // Unlike the other elements, id is read with decodeIntElement, which takes no
                    // previous value. A repeated id simply overwrites the earlier one.
                    id = compositeDecoder.decodeIntElement(
                        descriptor,
                        0
                    )
                    seen = seen or 1
                }

                1 -> {
                    scientificName =
                        compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            StringSerializer,
                            scientificName
                        )
                    seen = seen or 2
                }

                2 -> {
                    // The list serializer comes from the model's array at index 2, the same index
                    // as commonNames in the descriptor.
                    commonNames = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        childSerializers[2] as KSerializer<List<String>?>,
                        commonNames
                    )
                    seen = seen or 4
                }

                3 -> {
                    // mainImage runs PlantImageSerializer's nested decode, which in turn runs
                    // LicenseSerializer for the image's license.
                    mainImage = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        PlantImageSerializer,
                        mainImage
                    )
                    seen = seen or 8
                }

                4 -> {
                    growthCultivation =
                        compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            4,
                            GrowthCultivationSerializer,
                            growthCultivation
                        )
                    seen = seen or 0x10
                }

                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)

        // If only id and mainImage are read, seen is 1 or 8 = 9, scientificName, commonNames and
        // growthCultivation are null, and id holds the decoded integer.
        return PlantForSearch(
            seen,
            id,
            scientificName,
            commonNames,
            mainImage,
            growthCultivation,
            null
        )
    }

    override fun serialize(encoder: Encoder, value: PlantForSearch) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        PlantForSearch.`write$Self$app_prodRelease`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = y0_2.b
}
