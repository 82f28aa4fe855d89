/*
 * Converts WeatherDomain to and from a kotlinx.serialization format as 22 elements at indices 0 to
 * 21, none marked optional. The nested city goes through CityDomainSerializer, and five doubles
 * (dewPoint, uvi, windGust, rainOneHour, snowOneHour) are nullable. Decoding takes elements in
 * whatever order the decoder reports them and builds a bitmask of the indices seen. It passes that
 * mask with every field to WeatherDomain's constructor, and encoding hands the object to a writer
 * on WeatherDomain. The descriptor, childSerializers, decode branches and constructor arguments
 * must all follow the same index order.
 */
package app.serialization.weather

import com.nordevio.plant_identifier_diagnosis.model.network.weather.CityDomain
import com.nordevio.plant_identifier_diagnosis.model.network.weather.WeatherDomain
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object WeatherDomainSerializer : GeneratedSerializer<WeatherDomain> {
	// Descriptor for WeatherDomain
	override val descriptor: SerialDescriptor =
		PluginGeneratedSerialDescriptor("com.nordevio.plant_identifier_diagnosis.model.network.weather.WeatherDomain", this, 22).apply {
			// Each name is the key expected in the input, and its position here is the index the
			// decode branches below switch on.
			addElement("city", isOptional = false)
			addElement("time", isOptional = false)

			addElement("main", isOptional = false)
			addElement("description", isOptional = false)
			addElement("icon", isOptional = false)

			addElement("sunrise", isOptional = false)
			addElement("sunset", isOptional = false)

			addElement("temp", isOptional = false)
			addElement("feelsLike", isOptional = false)
			addElement("dailyMinTemp", isOptional = false)
			addElement("dailyMaxTemp", isOptional = false)
			addElement("pressure", isOptional = false)
			addElement("humidity", isOptional = false)
			addElement("dewPoint", isOptional = false)
			addElement("cloud", isOptional = false)
			addElement("uvi", isOptional = false)

			addElement("visibility", isOptional = false)

			addElement("windSpeed", isOptional = false)
			addElement("windGust", isOptional = false)
			addElement("windDeg", isOptional = false)

			addElement("rainOneHour", isOptional = false)
			addElement("snowOneHour", isOptional = false)
		}

	/**
	 * There must be one serializer per descriptor index, in the same order; the nullable wrappers
	 * sit at indices 13, 15, 18, 20 and 21.
	 */
	override fun childSerializers(): Array<KSerializer<*>> {
		return arrayOf(
			CityDomainSerializer, Long.serializer(), String.serializer(), String.serializer(),
			String.serializer(), Long.serializer(), Long.serializer(), Double.serializer(),
			Double.serializer(), Double.serializer(), Double.serializer(), Int.serializer(),
			Int.serializer(), Double.serializer().nullable, Int.serializer(), Double.serializer().nullable,
			Int.serializer(), Double.serializer(), Double.serializer().nullable, Double.serializer(),
			Double.serializer().nullable, Double.serializer().nullable
		)
	}

	override fun deserialize(decoder: Decoder): WeatherDomain {
		val descriptor = descriptor
		val structure = decoder.beginStructure(descriptor)

		// All 22 bits fit in an Int, so if every element is read the mask is (1 shl 22) - 1 =
		// 4194303.
		var seen = 0
		// City stays null when the input has no city element, and bit 0 of the mask is then clear.
		var city: CityDomain? = null
		var time = 0L

		var main = ""
		var description = ""
		var icon = ""

		var sunrise = 0L
		var sunset = 0L

		var temp = 0.0
		var feelsLike = 0.0
		var dailyMinTemp = 0.0
		var dailyMaxTemp = 0.0
		var pressure = 0
		var humidity = 0
		// The nullable fields start as null, and an explicit null in the input also leaves them
		// null.
		var dewPoint: Double? = null
		var cloud = 0
		var uvi: Double? = null

		var visibility = 0

		var windSpeed = 0.0
		var windGust: Double? = null
		var windDeg = 0.0

		var rainOneHour: Double? = null
		var snowOneHour: Double? = null

		loop@ while (true) {
			val index = structure.decodeElementIndex(descriptor)
			when (index) {
				// The loop ends only on DECODE_DONE, and any index above 21 throws
				// UnknownFieldException.
				DECODE_DONE -> break@loop
				// The current city is passed as the previous value, so a repeated city key is
				// decoded with the earlier object available to the decoder.
				0 -> city = structure.decodeSerializableElement(
					descriptor, index, CityDomainSerializer, city
				)

				1 -> time = structure.decodeLongElement(descriptor, index)
				2 -> main = structure.decodeStringElement(descriptor, index)
				3 -> description = structure.decodeStringElement(descriptor, index)
				4 -> icon = structure.decodeStringElement(descriptor, index)
				5 -> sunrise = structure.decodeLongElement(descriptor, index)
				6 -> sunset = structure.decodeLongElement(descriptor, index)
				7 -> temp = structure.decodeDoubleElement(descriptor, index)
				8 -> feelsLike = structure.decodeDoubleElement(descriptor, index)
				9 -> dailyMinTemp = structure.decodeDoubleElement(descriptor, index)
				10 -> dailyMaxTemp = structure.decodeDoubleElement(descriptor, index)
				11 -> pressure = structure.decodeIntElement(descriptor, index)
				12 -> humidity = structure.decodeIntElement(descriptor, index)
				// This field uses the nullable decode call so that a null value in the input can
				// be read, unlike the plain double fields.
				13 -> dewPoint = structure.decodeNullableSerializableElement(
					descriptor, index, Double.serializer(), dewPoint
				)

				14 -> cloud = structure.decodeIntElement(descriptor, index)
				15 -> uvi = structure.decodeNullableSerializableElement(
					descriptor, index, Double.serializer(), uvi
				)

				16 -> visibility = structure.decodeIntElement(descriptor, index)
				17 -> windSpeed = structure.decodeDoubleElement(descriptor, index)
				18 -> windGust = structure.decodeNullableSerializableElement(
					descriptor, index, Double.serializer(), windGust
				)

				19 -> windDeg = structure.decodeDoubleElement(descriptor, index)
				20 -> rainOneHour = structure.decodeNullableSerializableElement(
					descriptor, index, Double.serializer(), rainOneHour
				)

				21 -> snowOneHour = structure.decodeNullableSerializableElement(
					descriptor, index, Double.serializer(), snowOneHour
				)

				else -> throw UnknownFieldException(index)
			}
			// Record which elements were read; the constructor checks the required ones.
			seen = seen or (1 shl index)
		}

		structure.endStructure(descriptor)
		// After the mask, the arguments follow descriptor index order, and the final argument is
		// passed as null.
		return WeatherDomain(
			seen, city, time, main, description, icon, sunrise, sunset, temp, feelsLike,
			dailyMinTemp, dailyMaxTemp, pressure, humidity, dewPoint, cloud, uvi, visibility,
			windSpeed, windGust, windDeg, rainOneHour, snowOneHour, null
		)
	}

	override fun serialize(encoder: Encoder, value: WeatherDomain) {
		val descriptor = descriptor
		val structure = encoder.beginStructure(descriptor)

		// WeatherDomain writes all 22 properties itself, between the begin and end calls.
		WeatherDomain.`write$Self$app_prodRelease`(value, structure, descriptor)

		structure.endStructure(descriptor)
	}

}
