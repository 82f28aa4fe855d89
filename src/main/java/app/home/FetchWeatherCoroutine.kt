package app.home

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import result.Failure
import result.Success

/**
 * Fetches the weather at the view model's stored coordinates in its units and puts the result in its
 * state: WeatherLoaded, or WeatherError with the failure's message.
 */
class FetchWeatherCoroutine(
    val viewModel: WeatherViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val units = viewModel.units
        val result = viewModel.repository.fetchWeather(viewModel.latitude, viewModel.longitude, units)
        val weather = (result as? Success)?.value
        viewModel.stateFlow.value =
            if (weather != null) WeatherLoaded(weather, units)
            else WeatherError((result as? Failure)?.error?.message)
    }
}
