/*
 * Fetches common diseases from the backend service in two ways: one page wrapped as an ApiResult,
 * and a paged flow for a list to collect. fetchDiseases turns every outcome except cancellation
 * into Success or Failure instead of throwing. diseasesFlow leaves the paging to PageLoader,
 * building a new one each time the Pager asks for a source.
 */
package app.plant.reminder

import app.core2.PlantApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import paging.PageLoader
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease
import errors.reportException
import java.io.IOException
import result.ApiResult
import result.ConnectionException
import result.Failure
import result.HttpError
import result.OtherException
import result.Success

class DiseaseListFetcher(private val api: PlantApi) {
    /** The first page of common diseases, at most [limit] of them; a null list arrives as empty. */
    suspend fun fetchDiseases(limit: Int): ApiResult<List<CommonDisease>> {
        return try {
            // Always asks for page 1; limit goes as text, so a limit of 5 is sent as "5".
            val response = api.getDiseases(mapOf("page" to "1", "limit" to limit.toString()))
            if (response.isSuccessful) {
                val body = response.body()
                // A successful response with no body at all is still a Failure.
                if (body != null) Success(body.data.orEmpty()) else Failure(OtherException())
            } else {
                // Any unsuccessful status keeps its code, so a 404 becomes HttpError(404).
                Failure(HttpError(response.code()))
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not turned into a Failure.
            throw e
        } catch (e: Exception) {
            e.reportException()
            // Network IOExceptions become ConnectionException; every other exception becomes
            // OtherException carrying its text.
            Failure(if (e is IOException) ConnectionException(e) else OtherException(e.toString()))
        }
    }

    /** The common diseases matching [query], page by page, for a list to collect. */
    fun diseasesFlow(query: Map<String, String>): Flow<PagingData<Any>> =
        Pager(
            config = PagingConfig(pageSize = 30),
            pagingSourceFactory = { PageLoader(api, query, 0) }
        ).flow
}
