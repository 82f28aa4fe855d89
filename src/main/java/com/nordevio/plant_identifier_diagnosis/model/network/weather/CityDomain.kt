/*
 * Holds one city as parsed from weather JSON, with Moshi reading the country_id key into
 * countryId. It copies these fields onto the app's mutable CityData.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.weather

import androidx.annotation.Keep
import com.nordevio.plant_identifier_diagnosis.model.weather.CityData
import com.squareup.moshi.Json
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class CityDomain(
	val name: String,
	@Json(name = "country_id") val countryId: String,
	val lat: Double,
	val long: Double
) {

	/**
	 * Builds a new CityData on each call, so changing the result leaves this immutable record
	 * untouched.
	 */
	fun mapToDataModel(): CityData = CityData().also {
		it.cityName = name
		it.countryId = countryId
		it.latitude = lat
		it.longitude = long
	}

}
