/*
 * Converts a License value, two strings, to and from a structured encoding. deserialize gathers
 * url and name in any order the decoder reports them, tracks which ones arrived in a bit mask, and
 * passes that mask to the License constructor together with the values. serialize wraps the
 * model's write routine in a begin/end structure pair. Index order is shared by the descriptor,
 * childSerializers and the decode branches.
 */
package app.plant.serializers

import androidx.work.y_2
import com.nordevio.plant_identifier_diagnosis.model.network.plant.License
import lr.KSerializer
import lr.UnknownFieldException
import util.collections.SerialDescriptor
import or.Decoder
import or.Encoder
import pr.GeneratedSerializer
import pr.PluginGeneratedSerialDescriptor
import pr.StringSerializer
import pr.y0_2

object LicenseSerializer : GeneratedSerializer<License> {
    /**
     * url is element 0 (mask bit 1) and name is element 1 (mask bit 2).
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.nordevio.plant_identifier_diagnosis.model.network.plant.License", this, 2).apply {
        addElement("url", isOptional = false)
        addElement("name", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(y_2.p(StringSerializer), y_2.p(StringSerializer))
    }

    override fun deserialize(decoder: Decoder): License {
        val compositeDecoder = decoder.beginStructure(descriptor)

        // Bit mask of the elements that were read
        var seen = 0
        var url: String? = null
        var name: String? = null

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
                    name = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        StringSerializer,
                        name
                    )
                    seen = seen or 2
                }

                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)

        // If the input holds only name, seen is 2 and url is null. If it holds both, seen is 3.
        return License(seen, url, name, null)
    }

    override fun serialize(encoder: Encoder, value: License) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        License.`write$Self$app_prodRelease`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = y0_2.b
}
