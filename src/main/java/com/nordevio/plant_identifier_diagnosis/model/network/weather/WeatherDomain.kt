/*
 * Carries one weather reading parsed from JSON, including a nested CityDomain, and turns it into
 * the app's mutable WeatherData or a small icon resource. Moshi maps the snake_case keys to these
 * properties through @Json. The nullable fields can hold null and are copied through unchanged.
 * The caller supplies the CityData that mapToDataModel attaches, for example the result of
 * city.mapToDataModel().
 */
package com.nordevio.plant_identifier_diagnosis.model.network.weather

import androidx.annotation.Keep
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.weather.CityData
import com.nordevio.plant_identifier_diagnosis.model.weather.WeatherData
import com.squareup.moshi.Json
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class WeatherDomain(
	val city: CityDomain,
	val time: Long,
	val main: String,
	val description: String,
	val icon: String,
	val sunrise: Long,
	val sunset: Long,
	val temp: Double,
	@Json(name = "feels_like") val feelsLike : Double,
	@Json(name = "daily_min_temp") val dailyMinTemp: Double,
	@Json(name = "daily_max_temp") val dailyMaxTemp: Double,
	val pressure: Int,
	val humidity: Int,
	@Json(name = "dew_point") val dewPoint: Double?,
	val cloud: Int,
	val uvi: Double?,
	val visibility: Int,
	@Json(name = "wind_speed") val windSpeed: Double,
	@Json(name = "wind_gust") val windGust: Double?,
	@Json(name = "wind_deg") val windDeg: Double,
	val rainOneHour: Double?,
	val snowOneHour: Double?
) {

	/**
	 * Each listed pair of codes that differ only in their last letter shares one small drawable.
	 * Any code not listed falls back to ic_mist_small, so an unexpected icon still yields a valid
	 * resource id.
	 */
	fun getSmallWeatherIconResId(): Int =
		when (icon) {
			"01d", "01n" -> R.drawable.ic_clear_sky_small
			"02d", "02n" -> R.drawable.ic_few_clouds_small
			"03d", "03n" -> R.drawable.ic_scattered_clouds_small
			"04d", "04n" -> R.drawable.ic_broken_clouds_small
			"09d", "09n" -> R.drawable.ic_shower_rain_small
			"10d", "10n" -> R.drawable.ic_rain_small
			"11d", "11n" -> R.drawable.ic_thunderstorm_small
			"13d", "13n" -> R.drawable.ic_snow_small
			else -> R.drawable.ic_mist_small
		}

	/**
	 * The attached city comes from the argument rather than from this object's city property, so
	 * the caller decides which CityData the WeatherData carries.
	 */
	fun mapToDataModel(cityData: CityData) : WeatherData = WeatherData().also {
		it.city = cityData
		// This stamps the device clock at mapping time, so it can differ from calculationTime,
		// which copies the time value received in the reading.
		it.lastCalledTime = System.currentTimeMillis()
		it.calculationTime = time
		it.main = main
		it.description = description
		it.icon = icon
		it.sunrise = sunrise
		it.sunset = sunset
		it.temp = temp
		it.feelsLike = feelsLike
		it.dailyMinTemp = dailyMinTemp
		it.dailyMaxTemp = dailyMaxTemp
		it.pressure = pressure
		it.humidity = humidity
		it.dewPoint = dewPoint
		it.cloud = cloud
		it.uvi = uvi
		it.visibility = visibility
		it.windSpeed = windSpeed
		it.windGust = windGust
		it.windDeg = windDeg
		it.rainOneHour = rainOneHour
		it.snowOneHour = snowOneHour
	}

}
