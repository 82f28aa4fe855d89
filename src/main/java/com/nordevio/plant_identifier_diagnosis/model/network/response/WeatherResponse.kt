package com.nordevio.plant_identifier_diagnosis.model.network.response

import androidx.annotation.Keep

import com.nordevio.plant_identifier_diagnosis.model.network.weather.WeatherDomain

import im.o_2

/**
 * weatherData is declared non-null, unlike the nullable lists in other responses.
 */
@Keep
data class WeatherResponse(
    @o_2(name = "data")
    val weatherData: WeatherDomain,
    val meta: MetaInfo
)
