package app.home

/** What the home weather card shows; WeatherViewModel holds one. */
interface WeatherState2

/** No location asked for yet: the card waits for a tap. */
object WeatherIdle : WeatherState2

/** The location cannot be had (permission denied). */
object LocationUnavailable : WeatherState2

/** What the home screen tells WeatherViewModel. */
interface WeatherEvent

/** The location permission was refused. */
object LocationDenied : WeatherEvent

/** No location came back. */
object LocationFailed : WeatherEvent
