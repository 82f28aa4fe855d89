/*
 * Reads and writes Faq in kotlinx.serialization as a structure of five elements at fixed indexes:
 * an int id, string question and answer, a tags list, and a nullable PlantImage. Deserializing
 * loops over the indexes the decoder reports, keeps each value and sets one bit per element seen;
 * that mask goes to Faq's constructor as its first argument. Serializing writes all five elements
 * in index order. The descriptor, childSerializers, deserialize and serialize must keep the same
 * index for each field.
 */
package app.faq.serializers

import app.plant.serializers.PlantImageSerializer
import com.nordevio.plant_identifier_diagnosis.model.network.faq.Faq
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantImage
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object FaqSerializer : GeneratedSerializer<Faq> {

    /**
     * Each element is added with isOptional false, so the descriptor marks none of them as having
     * a default.
     */
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.nordevio.plant_identifier_diagnosis.model.network.faq.Faq", this, 5).apply {
            addElement("id", false)
            addElement("question", false)
            addElement("answer", false)
            addElement("tags", false)
            addElement("defaultImage", false)
        }

    /**
     * Entries line up with descriptor indexes 0 to 4. Tags reuses entry 3 of Faq's own table, so
     * the list is handled by the serializer that Faq declares.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            IntSerializer,
            StringSerializer,
            StringSerializer,
            Faq.`$childSerializers`[3],
            PlantImageSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): Faq {
        // An element missing from the input keeps these starting values, 0 or null, and its bit in
        // the mask stays clear.
        var id = 0
        var question: String? = null
        var answer: String? = null
        var tags: List<String>? = null
        var defaultImage: PlantImage? = null

        val localCDesc = this.descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(localCDesc)
        val serializerArray = Faq.`$childSerializers`
        // bit mask of the elements read so far
        var version = 0
        var continueDecoding = true

        while (continueDecoding) {
            // -1 is DECODE_DONE and ends the loop. Formats may report indexes in any order, so
            // each branch sets only its own bit; input holding just id and answer yields mask 1 or
            // 4 = 5.
            when (val index = compositeDecoder.decodeElementIndex(localCDesc)) {
                -1 -> continueDecoding = false
                0 -> {
                    id = compositeDecoder.decodeIntElement(localCDesc, 0)
                    version = version or 1
                }
                1 -> {
                    question = compositeDecoder.decodeStringElement(localCDesc, 1)
                    version = version or 2
                }
                2 -> {
                    answer = compositeDecoder.decodeStringElement(localCDesc, 2)
                    version = version or 4
                }
                3 -> {
                    // The tags decoded so far are passed as the previous value, so a format that
                    // sees the element twice can build on the earlier result.
                    tags =
                        compositeDecoder.decodeSerializableElement(
                            localCDesc,
                            3,
                            serializerArray[3] as KSerializer<List<String>>,
                            tags
                        )
                    version = version or 8
                }

                4 -> {
                    defaultImage =
                        compositeDecoder.decodeNullableSerializableElement(
                            localCDesc,
                            4,
                            PlantImageSerializer,
                            defaultImage
                        )
                    version = version or 0x10
                }

                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(localCDesc)
        return Faq(
            version,
            id,
            question,
            answer,
            tags,
            defaultImage,
            null
        )
    }

    override fun serialize(encoder: Encoder, value: Faq) {
        val localDesc = this.descriptor
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(localDesc)

        compositeEncoder.encodeIntElement(localDesc, 0, value.id)
        compositeEncoder.encodeStringElement(localDesc, 1, value.question)
        compositeEncoder.encodeStringElement(localDesc, 2, value.answer)
        // childSerializers() builds a new array on each call; entry 3 is the same table entry that
        // deserialize uses for tags.
        compositeEncoder.encodeSerializableElement(localDesc, 3, childSerializers()[3] as KSerializer<List<String>>, value.tags)
        compositeEncoder.encodeNullableSerializableElement(
            localDesc,
            4,
            PlantImageSerializer,
            value.defaultImage
        )
        compositeEncoder.endStructure(localDesc)
    }

    /**
     * Faq has no type parameters, so no serializers are needed here.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>()
    }
}
