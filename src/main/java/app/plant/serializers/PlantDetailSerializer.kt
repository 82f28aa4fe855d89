/*
 * Converts a PlantDetail record of thirteen elements to and from a structured encoding. Three list
 * fields take their serializers from PlantDetail's own $childSerializers array. Taxonomy,
 * dimensions, hardiness and growth data go to the matching serializers in this package, and each
 * of those opens its own nested structure. deserialize collects elements in decoder order, sets
 * one bit per element index in a mask, and passes the mask and all values to the constructor.
 * serialize defers to the model class's write routine between beginStructure and endStructure. The
 * descriptor order, childSerializers and the when branches have to stay aligned index for index.
 */
package app.plant.serializers

import androidx.work.y_2
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Dimensions
import com.nordevio.plant_identifier_diagnosis.model.network.plant.GrowthCultivation
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Hardiness
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantDetail
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Taxonomy
import lr.KSerializer
import lr.UnknownFieldException
import util.collections.SerialDescriptor
import or.Decoder
import or.Encoder
import pr.GeneratedSerializer
import pr.LongSerializer
import pr.PluginGeneratedSerialDescriptor
import pr.StringSerializer
import pr.y0_2

object PlantDetailSerializer : GeneratedSerializer<PlantDetail> {
    /**
     * The thirteen elements are indexed 0..12 in insertion order. For example, hardiness is 9, and
     * its mask bit is 1 shl 9 = 0x200.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantDetail", this, 13).apply {
        addElement("scientificSynonyms", isOptional = false)
        addElement("commonNames", isOptional = false)
        addElement("taxonomy", isOptional = false)
        addElement("origin", isOptional = false)
        addElement("type", isOptional = false)
        addElement("description", isOptional = false)
        addElement("wikiUrl", isOptional = false)
        addElement("language", isOptional = false)
        addElement("dimensions", isOptional = false)
        addElement("hardiness", isOptional = false)
        addElement("growthCultivation", isOptional = false)
        addElement("gbifId", isOptional = false)
        addElement("occurrenceMap", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries 0, 1 and 3 are the list-typed fields, so they are read from PlantDetail's array
        // at the same index as their element. Nested objects use serializers from this package,
        // and plain values use the primitive serializers.
        val childSerializers = PlantDetail.`$childSerializers`
        return arrayOf(
            y_2.p(childSerializers[0]),
            y_2.p(childSerializers[1]),
            y_2.p(TaxonomySerializer),
            y_2.p(childSerializers[3]),
            y_2.p(StringSerializer),
            y_2.p(StringSerializer),
            y_2.p(StringSerializer),
            y_2.p(StringSerializer),
            y_2.p(DimensionsSerializer),
            y_2.p(HardinessSerializer),
            y_2.p(GrowthCultivationSerializer),
            y_2.p(LongSerializer),
            y_2.p(StringSerializer)
        )
    }

    /**
     * The casts below turn $childSerializers entries into KSerializer<List<String>?> and
     * KSerializer<List<PlantImage>?> types that are not checked at runtime, which is why the
     * unchecked-cast warning is silenced.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): PlantDetail {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // The array is fetched once so that branches 0, 1 and 3 can index it with their own
        // element index.
        val childSerializers = PlantDetail.`$childSerializers`

        // Bit mask of the elements that were read
        var seen = 0
        var scientificSynonyms: List<String>? = null
        var commonNames: List<String>? = null
        var taxonomy: Taxonomy? = null
        var origin: List<String>? = null
        var type: String? = null
        var description: String? = null
        var wikiUrl: String? = null
        var language: String? = null
        var dimensions: Dimensions? = null
        var hardiness: Hardiness? = null
        var growthCultivation: GrowthCultivation? = null
        var gbifId: Long? = null
        var occurrenceMap: String? = null

        loop@while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                // -1: no elements left
                -1 -> break@loop
                // scientificSynonyms is decoded by the serializer at position 0 of the model's
                // array, the same position as its descriptor element.
                0 -> {
                    scientificSynonyms =
                        compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            childSerializers[0] as KSerializer<List<String>?>,
                            scientificSynonyms
                        )
                    seen = seen or 1
                }

                1 -> {
                    commonNames = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        childSerializers[1] as KSerializer<List<String>?>,
                        commonNames
                    )
                    seen = seen or 2
                }

                2 -> {
                    // Reading taxonomy hands the decoder over to TaxonomySerializer for a nested
                    // structure, and control returns here when that structure ends.
                    taxonomy = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        TaxonomySerializer,
                        taxonomy
                    )
                    seen = seen or 4
                }

                3 -> {
                    origin = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        childSerializers[3] as KSerializer<List<String>?>,
                        origin
                    )
                    seen = seen or 8
                }

                4 -> {
                    type = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        StringSerializer,
                        type
                    )
                    seen = seen or 0x10
                }

                5 -> {
                    description = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        StringSerializer,
                        description
                    )
                    seen = seen or 0x20
                }

                6 -> {
                    wikiUrl = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        6,
                        StringSerializer,
                        wikiUrl
                    )
                    seen = seen or 0x40
                }

                7 -> {
                    language = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        7,
                        StringSerializer,
                        language
                    )
                    seen = seen or 0x80
                }

                8 -> {
                    // dimensions, hardiness and growthCultivation each run their own serializer's
                    // begin/loop/end cycle inside this one.
                    dimensions = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        8,
                        DimensionsSerializer,
                        dimensions
                    )
                    seen = seen or 0x100
                }

                9 -> {
                    hardiness = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        9,
                        HardinessSerializer,
                        hardiness
                    )
                    seen = seen or 0x200
                }

                10 -> {
                    growthCultivation =
                        compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            10,
                            GrowthCultivationSerializer,
                            growthCultivation
                        )
                    seen = seen or 0x400
                }

                11 -> {
                    // gbifId is the only Long element. Its bit is 1 shl 11 = 0x800 = 2048.
                    gbifId = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        11,
                        LongSerializer,
                        gbifId
                    )
                    seen = seen or 0x800
                }

                12 -> {
                    occurrenceMap = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        12,
                        StringSerializer,
                        occurrenceMap
                    )
                    // 0x1000 = 1 shl 12 = 4096 is the highest bit. When all thirteen elements are
                    // read, seen is 0x1FFF = 8191.
                    seen = seen or 0x1000
                }

                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)

        // After the mask, the arguments follow descriptor order. If description, wikiUrl and
        // gbifId are the only elements read, seen is 0x20 or 0x40 or 0x800 = 0x860 = 2144, and the
        // other ten values are null.
        return PlantDetail(
            seen,
            scientificSynonyms,
            commonNames,
            taxonomy,
            origin,
            type,
            description,
            wikiUrl,
            language,
            dimensions,
            hardiness,
            growthCultivation,
            gbifId,
            occurrenceMap,
            null
        )
    }

    override fun serialize(encoder: Encoder, value: PlantDetail) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // The model's write routine receives this same descriptor, so it has to emit elements
        // under the indices declared above.
        PlantDetail.`write$Self$app_prodRelease`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = y0_2.b
}
