/*
 * Wraps a weather reply: the JSON "data" object maps to weatherData, with the shared meta block
 * beside it.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.response

import androidx.annotation.Keep

import com.nordevio.plant_identifier_diagnosis.model.network.weather.WeatherDomain

import com.squareup.moshi.Json

@Keep
data class WeatherResponse(
    @Json(name = "data")
    val weatherData: WeatherDomain,
    val meta: MetaInfo
)
