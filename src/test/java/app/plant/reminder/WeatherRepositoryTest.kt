/*
 * Checks WeatherRepository against the in-process server in three cases: a normal metric lookup, a
 * latitude beyond 90 that the server answers with HTTP 400, and a port with no listener. The last
 * test looks inside ConnectionException to show that it keeps the underlying java.net
 * ConnectException.
 */
package app.plant.reminder

import android.app.Application
import app.weather.properties.UnitsType
import backend.LocalBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.ConnectionException
import result.Failure
import result.HttpError
import result.Success
import java.net.ConnectException

// Robolectric: failures are reported through android.util.Log; a plain Application, as the app's own starts Koin.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherRepositoryTest {
    @Test
    fun weatherOfTheGivenPlaceInTheAskedUnits() = runBlocking<Unit> {
        // The coordinates 21.03, 105.85 are answered as Hanoi. The unit choice changes the
        // temperature figure returned.
        val weather = (WeatherRepository(LocalBackend.api()).fetchWeather(21.03, 105.85, UnitsType.METRIC) as Success).value!!
        assertEquals("Hanoi", weather.city.name)
        // Hanoi in Celsius: the same place in standard units would be 302.65 (K)
        assertEquals(29.5, weather.temp, 0.001)
    }

    @Test
    fun aRejectedRequestIsAnHttpError() = runBlocking<Unit> {
        // Latitude 91 is out of range, so the request is refused with 400 and no weather is
        // decoded.
        val result = WeatherRepository(LocalBackend.api()).fetchWeather(91.0, 0.0, UnitsType.METRIC)
        assertEquals(Failure(HttpError(400)), result)
    }

    @Test
    fun noServerIsAConnectionFailure() = runBlocking<Unit> {
        val result = WeatherRepository(LocalBackend.unreachableApi()).fetchWeather(21.03, 105.85, UnitsType.METRIC)
        // `fullExceptionInfo` holds the original exception, so the cause of a refused connection
        // is still available.
        assertTrue(((result as Failure).error as ConnectionException).fullExceptionInfo is ConnectException)
    }
}
