package app.weather.properties

/** Units the weather is asked in; [units] is the value sent to the backend. */
enum class UnitsType(val units: String) {
    METRIC("metric"),
}
