/*
 * Runs the paging loader against the local backend to check four cases: plant search paging on to
 * an empty last page, the FAQ pager built from the remote source, the disease name filter, and an
 * unreachable server coming back as an error result instead of a thrown exception.
 */
package paging

import android.app.Application
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.plant.reminder.RemoteSourceProvider
import backend.LocalBackend
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease
import com.nordevio.plant_identifier_diagnosis.model.network.faq.Faq
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.ConnectException

// Robolectric: failures are reported through android.util.Log; a plain Application, as the app's own starts Koin.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageLoaderTest {
    /**
     * This is a refresh with a null key, a load size of 30 and placeholders off, and every test
     * starts from it as its first load.
     */
    private val first = LoadParams.Refresh<Int>(null, 30, false)

    @Test
    fun plantSearchPagesUntilAnEmptyPage() = runBlocking<Unit> {
        val loader = PageLoader(LocalBackend.api(), mapOf("name" to "rose"), 1)
        val page1 = loader.load(first) as LoadResult.Page
        assertEquals(listOf(1, 8), page1.data.map { (it as PlantForSearch).id })
        assertNull(page1.prevKey)
        // Appends with the key the first page handed out, as the paging library would when it asks
        // for the next page.
        val page2 = loader.load(LoadParams.Append(page1.nextKey!!, 30, false)) as LoadResult.Page
        assertEquals(emptyList<Any>(), page2.data)
        assertEquals(1, page2.prevKey)
        // The empty page ends paging because it has no next key, while its previous key still
        // points back to page 1.
        assertNull(page2.nextKey)
    }

    @Test
    fun faqPagerFromTheRemoteSourceLoadsEveryFaq() = runBlocking<Unit> {
        val page = PageLoader(RemoteSourceProvider(LocalBackend.api()).remoteSource).load(first) as LoadResult.Page
        // Only Faq items are counted, so other item types on the page cannot change the total.
        assertEquals(6, page.data.filterIsInstance<Faq>().size)
        assertEquals(2, page.nextKey)
    }

    @Test
    fun diseasePagesFollowTheNameFilter() = runBlocking<Unit> {
        val page = PageLoader(LocalBackend.api(), mapOf("name" to "mildew"), 0).load(first) as LoadResult.Page
        assertEquals(listOf("Powdery mildew"), page.data.map { (it as CommonDisease).name })
    }

    @Test
    fun noServerGivesAnErrorResult() = runBlocking<Unit> {
        // The loader has to catch the ConnectException and hand it back wrapped in
        // LoadResult.Error.
        val result = PageLoader(LocalBackend.unreachableApi()).load(first)
        assertTrue((result as LoadResult.Error).throwable is ConnectException)
    }
}
