/*
 * Converts a Plant record to and from a structured encoding. Plant is the outermost of these
 * types: its details element runs PlantDetailSerializer, its mainImage runs PlantImageSerializer,
 * and its similarImages list uses a serializer from Plant's own $childSerializers array.
 * deserialize takes the eight elements in decoder order, sets one mask bit per index, and passes
 * mask and values to the constructor. serialize places the model's write routine between
 * beginStructure and endStructure. All three index orders, in the descriptor, childSerializers and
 * the when branches, have to match.
 */
package app.plant.serializers

import androidx.work.y_2
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantDetail
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantImage
import lr.KSerializer
import lr.UnknownFieldException
import util.collections.SerialDescriptor
import or.Decoder
import or.Encoder
import pr.BooleanSerializer
import pr.DoubleSerializer
import pr.GeneratedSerializer
import pr.IntSerializer
import pr.PluginGeneratedSerialDescriptor
import pr.StringSerializer
import pr.y0_2

object PlantSerializer : GeneratedSerializer<Plant> {
    /**
     * Indices run from id at 0 to similarImages at 7, so the mask bits go from 1 up to 0x80.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant", this, 8).apply {
        addElement("id", isOptional = false)
        addElement("isPlant", isOptional = false)
        addElement("scientificName", isOptional = false)
        addElement("commonNames", isOptional = false)
        addElement("probability", isOptional = false)
        addElement("details", isOptional = false)
        addElement("mainImage", isOptional = false)
        addElement("similarImages", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries 3 and 7, commonNames and similarImages, are the list fields, so they come from
        // Plant's array at the matching index. The rest are primitive or nested serializers from
        // this package.
        val childSerializers = Plant.`$childSerializers`
        return arrayOf(
            y_2.p(IntSerializer),
            y_2.p(BooleanSerializer),
            y_2.p(StringSerializer),
            y_2.p(childSerializers[3]),
            y_2.p(DoubleSerializer),
            y_2.p(PlantDetailSerializer),
            y_2.p(PlantImageSerializer),
            y_2.p(childSerializers[7])
        )
    }

    /**
     * commonNames and similarImages are cast from $childSerializers entries to typed list
     * serializers without a runtime check, which is why this warning is silenced.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Plant {
        val compositeDecoder = decoder.beginStructure(descriptor)
        val childSerializers = Plant.`$childSerializers`

        // Bit mask of the elements that were read
        var seen = 0
        // Unlike PlantForSearch, id here is nullable and read like the other elements, so if it is
        // absent it reaches the constructor as null.
        var id: Int? = null
        var isPlant: Boolean? = null
        var scientificName: String? = null
        var commonNames: List<String>? = null
        var probability: Double? = null
        var details: PlantDetail? = null
        var mainImage: PlantImage? = null
        var similarImages: List<PlantImage>? = null

        loop@while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                // -1: no elements left
                -1 -> break@loop
                0 -> {
                    id = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        IntSerializer,
                        id
                    )
                    seen = seen or 1
                }

                1 -> {
                    // isPlant and probability are read through the Boolean and Double serializers
                    // as nullable elements, and their mask bits are 2 and 0x10.
                    isPlant = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        BooleanSerializer,
                        isPlant
                    )
                    seen = seen or 2
                }

                2 -> {
                    scientificName =
                        compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            StringSerializer,
                            scientificName
                        )
                    seen = seen or 4
                }

                3 -> {
                    commonNames = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        childSerializers[3] as KSerializer<List<String>?>,
                        commonNames
                    )
                    seen = seen or 8
                }

                4 -> {
                    probability = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        DoubleSerializer,
                        probability
                    )
                    seen = seen or 0x10
                }

                5 -> {
                    // details triggers the thirteen-element PlantDetail decode, together with its
                    // own nested taxonomy, dimensions, hardiness and growth structures.
                    details = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        PlantDetailSerializer,
                        details
                    )
                    seen = seen or 0x20
                }

                6 -> {
                    mainImage = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        6,
                        PlantImageSerializer,
                        mainImage
                    )
                    seen = seen or 0x40
                }

                7 -> {
                    // similarImages uses the serializer at position 7 of Plant's array, cast to a
                    // list of PlantImage. Each image in the list then goes through its own nested
                    // decode.
                    similarImages = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        7,
                        childSerializers[7] as KSerializer<List<PlantImage>?>,
                        similarImages
                    )
                    seen = seen or 0x80
                }

                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)

        // If a result holds only id, isPlant and probability, seen is 1 or 2 or 0x10 = 19 and the
        // other five values are null. With all eight present, seen is 0xFF = 255.
        return Plant(
            seen,
            id,
            isPlant,
            scientificName,
            commonNames,
            probability,
            details,
            mainImage,
            similarImages,
            null
        )
    }

    override fun serialize(encoder: Encoder, value: Plant) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        Plant.`write$Self$app_prodRelease`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = y0_2.b
}
