/*
 * Runs PlantRepository against the in-process plant server, which picks its answer from the colour
 * of a solid PNG written to a JUnit temporary folder. Identification, diagnosis, lookup by id and
 * both searches are checked for decoded content. An unknown id is checked for HTTP 404, and an
 * unreachable port for a ConnectionException. Images pass through an ImageSaver built on the
 * Robolectric application.
 */
package app.plant.reminder

import android.app.Application
import app.core2.ImageSaver
import backend.LocalBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.ConnectionException
import result.Failure
import result.HttpError
import result.Success
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

// Robolectric: ImageSaver works in the app's files and failures are reported through android.util.Log.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlantRepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Defaults to the running local server; only the connection test passes another API.
     */
    private fun repository(api: app.core2.PlantApi = LocalBackend.api()) =
        PlantRepository(api, ImageSaver(RuntimeEnvironment.getApplication()))

    // A solid-colour photo: the backend picks the plant or disease from its colour.
    private fun photo(rgb: Int): String {
        val image = BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 32) for (y in 0 until 32) image.setRGB(x, y, rgb)
        // The nanosecond file name gives each photo its own file, even for photos of the same
        // colour made in one test.
        return File(folder.root, "${System.nanoTime()}.png").also { ImageIO.write(image, "png", it) }.path
    }

    @Test
    fun identifyAnswersOnePlantPerPhoto() = runBlocking<Unit> {
        val plants = (repository().identifyPlantImages(listOf(photo(0x00C000), photo(0xC00000))) as Success).value!!
        // Results come one per photo in photo order: the green photo answers plant 4 and the red
        // one plant 1.
        assertEquals(listOf(4, 1), plants.map { it.id })
    }

    @Test
    fun identifyKeepsAtMostThreeResults() = runBlocking<Unit> {
        val photos = List(5) { photo(0x00C000) }
        // Five photos give three plants, so the result is capped at three however many photos are
        // sent.
        assertEquals(3, (repository().identifyPlantImages(photos) as Success).value!!.size)
    }

    @Test
    fun diagnoseNamesTheDisease() = runBlocking<Unit> {
        val diagnosis = (repository().diagnosePlant(photo(0xC00000)) as Success).value!!
        assertEquals(false, diagnosis.isHealthy)
        assertEquals("Powdery mildew", diagnosis.disease!!.name)
        // The disease's snake_case keys, as the backend sends them
        assertEquals("Erysiphales", diagnosis.disease.details!!.scientificName)
        assertEquals(listOf("Space plants for air flow", "Water at the base"), diagnosis.disease.details.treatmentPrevention!!.prevention)
        assertEquals(2, diagnosis.disease.similarImages!!.size)
    }

    @Test
    fun plantById() = runBlocking<Unit> {
        assertEquals("Monstera deliciosa", (repository().fetchPlantDetails(2) as Success).value!!.scientificName)
    }

    @Test
    fun unknownPlantIsAnHttpError() = runBlocking<Unit> {
        // A missing id comes back as a Failure equal to HttpError(404), not as a Success with a
        // null value.
        assertEquals(Failure(HttpError(404)), repository().fetchPlantDetails(99))
    }

    @Test
    fun searchByName() = runBlocking<Unit> {
        val found = (repository().searchPlants(mapOf("name" to "basil")) as Success).value!!.plantList!!
        assertEquals(listOf(4), found.map { it.id })
    }

    @Test
    fun suggestionsStartWithTheTypedName() = runBlocking<Unit> {
        val found = (repository().searchPlantsByParams(mapOf("name" to "ro")) as Success).value!!.plantList!!
        // Only the first hit is checked: for the prefix "ro" it must be Rosa chinensis.
        assertEquals("Rosa chinensis", found.first().scientificName)
    }

    @Test
    fun noServerIsAConnectionFailure() = runBlocking<Unit> {
        val result = repository(LocalBackend.unreachableApi()).fetchPlantDetails(2)
        assertTrue((result as Failure).error is ConnectionException)
    }
}
