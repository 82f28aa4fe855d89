package app.weather.properties

/** Units the weather is asked in; [units] is the value sent to the backend, [symbol] the one shown after a temperature. */
enum class UnitsType(val units: String, val symbol: String) {
    METRIC("metric", "°C"),
}
