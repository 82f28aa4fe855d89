/*
 * Fetches weather for a latitude and longitude in the units held by a UnitsType, and maps the
 * response into an ApiResult. The result is Success with weatherData, HttpError with the status
 * code, or a Failure built from a thrown exception.
 */
package app.plant.reminder

import app.core2.PlantApi
import app.weather.properties.UnitsType
import com.nordevio.plant_identifier_diagnosis.model.network.weather.WeatherDomain
import errors.reportException
import kotlinx.coroutines.CancellationException
import java.io.IOException
import result.ApiResult
import result.ConnectionException
import result.Failure
import result.HttpError
import result.OtherException
import result.Success

class WeatherRepository(
    private val api: PlantApi
) {
    /**
     * lat and lon are sent unchanged; only the units field of weatherProperties reaches the
     * request.
     */
    suspend fun fetchWeather(lat: Double, lon: Double, weatherProperties: UnitsType): ApiResult<WeatherDomain> {
        return try {
            val response = api.getWeather(
                latitude = lat,
                longitude = lon,
                units = weatherProperties.units
            )
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    Success(body.weatherData)
                } else {
                    Failure(OtherException())
                }
            } else {
                Failure(HttpError(status = response.code()))
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the calling coroutine is not turned into a Failure.
            throw e
        } catch (e: Exception) {
            // The exception is reported first; an IOException becomes ConnectionException
            // and any other kind becomes OtherException, as does a 2xx with no body.
            e.reportException()
            Failure(if (e is IOException) ConnectionException(e) else OtherException())
        }
    }
}
