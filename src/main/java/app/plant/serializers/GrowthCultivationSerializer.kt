/*
 * Converts GrowthCultivation values to and from a kotlinx.serialization structure of sixteen
 * nullable elements, from seeds to isIndoor. Encoding is handed to GrowthCultivation.write$Self.
 * Decoding loops over the element indexes reported by the decoder, fills one local per field and
 * tracks the present indexes in a 16-bit mask that is passed to the constructor. The three list
 * fields reuse serializers cached on GrowthCultivation.$childSerializers, while the nested
 * Sunlight, Watering, Pruning, Tolerance and Humidity objects are decoded by their own serializer
 * objects in this package. Descriptor order, childSerializers order and the when branches must
 * agree index by index.
 */
package app.plant.serializers

import com.nordevio.plant_identifier_diagnosis.model.network.plant.GrowthCultivation
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Humidity
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Pruning
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Sunlight
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Tolerance
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Watering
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
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object GrowthCultivationSerializer : GeneratedSerializer<GrowthCultivation> {

    /**
     * Sixteen elements; each position gives the index used by deserialize and the bit used in its
     * mask, so inserting one here shifts every later index and bit.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.nordevio.plant_identifier_diagnosis.model.network.plant.GrowthCultivation", this, 16
    ).apply {
        addElement("seeds", false)
        addElement("soil", false)
        addElement("cycle", false)
        addElement("sunlight", false)
        addElement("watering", false)
        addElement("pruning", false)
        addElement("tolerant", false)
        addElement("humidity", false)
        addElement("growthRate", false)
        addElement("maintenance", false)
        addElement("careLevel", false)
        addElement("attracts", false)
        addElement("propagation", false)
        addElement("isPestSusceptible", false)
        addElement("isTropical", false)
        addElement("isIndoor", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Only slots 1, 11 and 12 (soil, attracts, propagation) are taken from the cache; the
        // other slots are built here, so the cached array must keep those positions.
        val cachedSerializers = GrowthCultivation.`$childSerializers`
        return arrayOf(
            IntSerializer.nullable,
            cachedSerializers[1].nullable,
            StringSerializer.nullable,
            SunlightSerializer.nullable,
            WateringSerializer.nullable,
            PruningSerializer.nullable,
            ToleranceSerializer.nullable,
            HumiditySerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            cachedSerializers[11].nullable,
            cachedSerializers[12].nullable,
            BooleanSerializer.nullable,
            BooleanSerializer.nullable,
            BooleanSerializer.nullable
        )
    }

    /**
     * encodeStructure begins the structure, runs write$Self to emit the fields and then ends it.
     */
    override fun serialize(encoder: Encoder, value: GrowthCultivation) {
        encoder.encodeStructure(descriptor) { GrowthCultivation.`write$Self`(value, this, descriptor) }
    }

    /**
     * The cache entries are typed as KSerializer<*>, and erasure means their casts to
     * KSerializer<List<String>> cannot be checked at runtime, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): GrowthCultivation = decoder.decodeStructure(descriptor) {
        // Read once so that the three list branches below share the same serializer instances.
        val cachedSerializers = GrowthCultivation.`$childSerializers`
        // 読み込んだ要素を示すビットマスク
        var seen = 0
        var seeds: Int? = null
        var soil: List<String>? = null
        var cycle: String? = null
        var sunlight: Sunlight? = null
        var watering: Watering? = null
        var pruning: Pruning? = null
        var tolerant: Tolerance? = null
        var humidity: Humidity? = null
        var growthRate: String? = null
        var maintenance: String? = null
        var careLevel: String? = null
        var attracts: List<String>? = null
        var propagation: List<String>? = null
        var isPestSusceptible: Boolean? = null
        var isTropical: Boolean? = null
        var isIndoor: Boolean? = null

        while (true) {
            // Indexes arrive in input order, not descriptor order, so fields may be filled in any
            // sequence.
            when (val index = decodeElementIndex(descriptor)) {
                0 -> {
                    seeds = decodeNullableSerializableElement(descriptor, 0, IntSerializer, seeds)
                    // The bit for index i is 1 shl i: seeds sets 0x1, careLevel (index 10) sets
                    // 0x400 and isIndoor (index 15) sets 0x8000, so input with all sixteen keys
                    // yields 0xFFFF.
                    seen = seen or 1
                }
                1 -> {
                    // decodeNullableSerializableElement checks for a null marker before delegating
                    // to the cached list serializer, so a null value leaves soil null instead of
                    // an empty list.
                    soil = decodeNullableSerializableElement(descriptor, 1, cachedSerializers[1] as KSerializer<List<String>>, soil)
                    seen = seen or 2
                }
                2 -> {
                    cycle = decodeNullableSerializableElement(descriptor, 2, StringSerializer, cycle)
                    seen = seen or 4
                }
                3 -> {
                    sunlight = decodeNullableSerializableElement(descriptor, 3, SunlightSerializer, sunlight)
                    seen = seen or 8
                }
                4 -> {
                    watering = decodeNullableSerializableElement(descriptor, 4, WateringSerializer, watering)
                    seen = seen or 0x10
                }
                5 -> {
                    pruning = decodeNullableSerializableElement(descriptor, 5, PruningSerializer, pruning)
                    seen = seen or 0x20
                }
                6 -> {
                    // ToleranceSerializer decodes a nested structure, and an UnknownFieldException
                    // it throws propagates out and ends this decode as well.
                    tolerant = decodeNullableSerializableElement(descriptor, 6, ToleranceSerializer, tolerant)
                    seen = seen or 0x40
                }
                7 -> {
                    humidity = decodeNullableSerializableElement(descriptor, 7, HumiditySerializer, humidity)
                    seen = seen or 0x80
                }
                8 -> {
                    growthRate = decodeNullableSerializableElement(descriptor, 8, StringSerializer, growthRate)
                    seen = seen or 0x100
                }
                9 -> {
                    maintenance = decodeNullableSerializableElement(descriptor, 9, StringSerializer, maintenance)
                    seen = seen or 0x200
                }
                10 -> {
                    careLevel = decodeNullableSerializableElement(descriptor, 10, StringSerializer, careLevel)
                    seen = seen or 0x400
                }
                11 -> {
                    attracts = decodeNullableSerializableElement(descriptor, 11, cachedSerializers[11] as KSerializer<List<String>>, attracts)
                    seen = seen or 0x800
                }
                12 -> {
                    propagation = decodeNullableSerializableElement(descriptor, 12, cachedSerializers[12] as KSerializer<List<String>>, propagation)
                    seen = seen or 0x1000
                }
                13 -> {
                    isPestSusceptible = decodeNullableSerializableElement(descriptor, 13, BooleanSerializer, isPestSusceptible)
                    seen = seen or 0x2000
                }
                14 -> {
                    isTropical = decodeNullableSerializableElement(descriptor, 14, BooleanSerializer, isTropical)
                    seen = seen or 0x4000
                }
                15 -> {
                    isIndoor = decodeNullableSerializableElement(descriptor, 15, BooleanSerializer, isIndoor)
                    seen = seen or 0x8000
                }
                // DECODE_DONE is the only exit from the loop; any other index outside 0 to 15
                // throws UnknownFieldException with that index.
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }

        // Arguments follow descriptor order after the mask. Absent fields and explicit nulls both
        // leave a local null, so only the mask tells the constructor which fields were present.
        GrowthCultivation(
            seen,
            seeds,
            soil,
            cycle,
            sunlight,
            watering,
            pruning,
            tolerant,
            humidity,
            growthRate,
            maintenance,
            careLevel,
            attracts,
            propagation,
            isPestSusceptible,
            isTropical,
            isIndoor,
            null
        )
    }

    /**
     * There are no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
