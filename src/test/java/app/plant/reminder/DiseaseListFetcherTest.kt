/*
 * Checks DiseaseListFetcher against the in-process plant server and against a port with no
 * listener. A positive limit gives a Success with that many diseases in the server's order. A
 * limit of zero comes back as HTTP 400 inside a Failure, and a refused connection becomes a
 * ConnectionException. Each test builds its own fetcher and API, so no state carries between
 * tests.
 */
package app.plant.reminder

import android.app.Application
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

// Robolectric: failures are reported through android.util.Log; a plain Application, as the app's own starts Koin.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiseaseListFetcherTest {
    @Test
    fun firstDiseasesUpToTheLimit() = runBlocking<Unit> {
        // The cast and `!!` make an unexpected Failure or null value fail the test with an
        // exception instead of a wrong list.
        val diseases = (DiseaseListFetcher(LocalBackend.api()).fetchDiseases(3) as Success).value!!
        assertEquals(listOf("Powdery mildew", "Black spot", "Root rot"), diseases.map { it.name })
    }

    @Test
    fun aRejectedLimitIsAnHttpError() = runBlocking<Unit> {
        assertEquals(Failure(HttpError(400)), DiseaseListFetcher(LocalBackend.api()).fetchDiseases(0))
    }

    @Test
    fun noServerIsAConnectionFailure() = runBlocking<Unit> {
        // `unreachableApi` points at a port taken from a just-closed ServerSocket, so the call is
        // refused and never receives an HTTP status.
        val result = DiseaseListFetcher(LocalBackend.unreachableApi()).fetchDiseases(10)
        assertTrue((result as Failure).error is ConnectionException)
    }
}
