/*
 * Converts a PlantImage record to and from a structured encoding: three strings and a nested
 * License. deserialize reads elements in decoder order, stores each one, and sets the matching bit
 * in a mask that goes to the constructor first. The license element calls LicenseSerializer, which
 * opens and closes its own inner structure. serialize puts the model's write routine between
 * beginStructure and endStructure. Descriptor order, childSerializers and the when branches share
 * the indices 0..3.
 */
package app.plant.serializers

import androidx.work.y_2
import com.nordevio.plant_identifier_diagnosis.model.network.plant.License
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantImage
import lr.KSerializer
import lr.UnknownFieldException
import util.collections.SerialDescriptor
import or.Decoder
import or.Encoder
import pr.GeneratedSerializer
import pr.PluginGeneratedSerialDescriptor
import pr.StringSerializer
import pr.y0_2

object PlantImageSerializer : GeneratedSerializer<PlantImage> {
    /**
     * url is 0, urlSmall is 1, citation is 2 and license is 3. The mask bits are 1 shl index, so
     * 1, 2, 4 and 8.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantImage", this, 4).apply {
        addElement("url", isOptional = false)
        addElement("urlSmall", isOptional = false)
        addElement("citation", isOptional = false)
        addElement("license", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The last entry is the nested LicenseSerializer, at index 3 like license in the
        // descriptor.
        return arrayOf(y_2.p(StringSerializer), y_2.p(StringSerializer), y_2.p(StringSerializer), y_2.p(LicenseSerializer))
    }

    override fun deserialize(decoder: Decoder): PlantImage {
        val compositeDecoder = decoder.beginStructure(descriptor)

        // Bit mask of the elements that were read
        var seen = 0
        var url: String? = null
        var urlSmall: String? = null
        var citation: String? = null
        var license: License? = null

        loop@while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                // -1: no elements left
                -1 -> break@loop
                0 -> {
                    url = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        StringSerializer,
                        url
                    )
                    seen = seen or 1
                }

                1 -> {
                    urlSmall = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        StringSerializer,
                        urlSmall
                    )
                    seen = seen or 2
                }

                2 -> {
                    citation = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        StringSerializer,
                        citation
                    )
                    seen = seen or 4
                }

                3 -> {
                    // A nested License is decoded to completion before the loop asks for the next
                    // index of this image.
                    license = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        LicenseSerializer,
                        license
                    )
                    seen = seen or 8
                }

                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)

        // An image that has only url and license gives seen = 1 or 8 = 9, with urlSmall and
        // citation null. All four present gives 15.
        return PlantImage(seen, url, urlSmall, citation, license, null)
    }

    override fun serialize(encoder: Encoder, value: PlantImage) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        PlantImage.`write$Self$app_prodRelease`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = y0_2.b
}
