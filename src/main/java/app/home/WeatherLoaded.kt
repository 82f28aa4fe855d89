/*
 * Weather state that holds the loaded weather data together with its units type.
 */
package app.home

import app.weather.properties.UnitsType
import com.nordevio.plant_identifier_diagnosis.model.network.weather.WeatherDomain

data class WeatherLoaded(
    val weather: WeatherDomain,
    val unitsType: UnitsType
) : WeatherState2
