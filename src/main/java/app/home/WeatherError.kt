/*
 * Weather state that carries a failure message, which may be null.
 */
package app.home

data class WeatherError(val error: String?) : WeatherState2
