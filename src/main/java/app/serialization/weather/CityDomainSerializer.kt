/*
 * Converts CityDomain to and from a kotlinx.serialization format using four required elements:
 * name, countryId, lat and long, at indices 0 to 3. The descriptor, childSerializers and the
 * decode branches must all follow that index order. Decoding reads element indices in whatever
 * order the decoder reports them and builds a bitmask of the ones seen for CityDomain's
 * constructor. Encoding hands the whole object to a writer on CityDomain.
 */
package app.serialization.weather

import com.nordevio.plant_identifier_diagnosis.model.network.weather.CityDomain
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

// Serializer for CityDomain properties
@OptIn(InternalSerializationApi::class)
object CityDomainSerializer : GeneratedSerializer<CityDomain> {

	override val descriptor: SerialDescriptor =
		PluginGeneratedSerialDescriptor("com.nordevio.plant_identifier_diagnosis.model.network.weather.CityDomain", this, 4).apply {
			addElement("name", isOptional = false)
			addElement("countryId", isOptional = false)
			addElement("lat", isOptional = false)
			addElement("long", isOptional = false)
		}

	/**
	 * Entries match the descriptor indices: two strings, then two doubles.
	 */
	override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
		String.serializer(), String.serializer(), Double.serializer(), Double.serializer()
	)

	override fun deserialize(decoder: Decoder): CityDomain {
		val descriptor = descriptor
		val structure = decoder.beginStructure(descriptor)

		// Bit i is set when element i is read, so with all four present the mask ends as 0b1111 =
		// 15, and without lat it ends as 11.
		var seen = 0
		var city = ""
		var countryId = ""
		var lat = 0.0
		var long = 0.0

		loop@ while (true) {
			val index = structure.decodeElementIndex(descriptor)
			when (index) {
				// Reached once the decoder has no more elements, and only then is the object
				// built.
				DECODE_DONE -> break@loop
				0 -> city = structure.decodeStringElement(descriptor, index)
				1 -> countryId = structure.decodeStringElement(descriptor, index)
				2 -> lat = structure.decodeDoubleElement(descriptor, index)
				3 -> long = structure.decodeDoubleElement(descriptor, index)
				else -> throw UnknownFieldException(index)
			}
			// Record which elements were read; the constructor checks the required ones.
			seen = seen or (1 shl index)
		}

		structure.endStructure(descriptor)
		return CityDomain(seen, city, countryId, lat, long, null)
	}

	override fun serialize(encoder: Encoder, value: CityDomain) {
		val descriptor = descriptor
		val structure = encoder.beginStructure(descriptor)

		// CityDomain writes its four properties itself, between the begin and end calls.
		CityDomain.`write$Self$app_prodRelease`(value, structure, descriptor)

		structure.endStructure(descriptor)
	}
}
