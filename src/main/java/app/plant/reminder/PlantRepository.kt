/*
 * Wraps each PlantApi call in an ApiResult. A 2xx with a body becomes Success, a 2xx with no body
 * becomes Failure(OtherException), and any other status becomes Failure(HttpError) carrying the
 * code. The image calls first pass each path through ImageSaver.saveImage and upload the returned
 * file as a multipart part, so the saved copy is what gets sent, not the caller's path.
 * CancellationException is rethrown so coroutine cancellation still propagates; every other
 * exception is reported and turned into a Failure. Only searchPlantsFlow returns a paged Flow
 * instead of a single result.
 */
package app.plant.reminder

import app.core2.ImageSaver
import app.core2.PlantApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.nordevio.plant_identifier_diagnosis.model.network.diagnose.DiagnosisResult
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant
import com.nordevio.plant_identifier_diagnosis.model.network.response.PlantSearchResponse
import errors.reportException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import paging.PageLoader
import result.ApiResult
import result.ConnectionException
import result.Failure
import result.HttpError
import result.OtherException
import result.Success
import java.io.File
import java.io.IOException

/**
 * Holds no state beyond the two injected dependencies; each method builds its own request and
 * keeps its progress in local variables.
 */
class PlantRepository(
    private val api: PlantApi,
    private val imageFileResolver: ImageSaver
) {
    companion object {
        private fun createImagePart(name: String, path: String): MultipartBody.Part {
            val file = java.io.File(path)
            val requestBody = file.asRequestBody("image/*".toMediaType())
            return MultipartBody.Part.createFormData(name, file.name, requestBody)
        }
    }

    /**
     * Saves the image, uploads it as the single part "image" with stagingMode false, and returns
     * the body's diagnosisData rather than the whole body.
     */
    suspend fun diagnosePlant(imagePath: String): ApiResult<DiagnosisResult> {
        // Set to true just before the network call, so the catch block can tell a failure of the
        // call apart from one raised while saving the image or building the part.
        var calling = false
        return try {
            val imageFile = imageFileResolver.saveImage(imagePath)
            val imagePart = createImagePart("image", imageFile.absolutePath)
            calling = true
            val response = api.createDiagnosis(
                image = imagePart,
                stagingMode = false
            )
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    Success(body.diagnosisData)
                } else {
                    Failure(OtherException())
                }
            } else {
                Failure(HttpError(status = response.code()))
            }
        } catch (e: CancellationException) {
            // Rethrown before the broader Exception clause can catch it, so a cancelled coroutine
            // stops instead of returning a Failure.
            throw e
        } catch (e: Exception) {
            // Any exception is first passed to reportException. Only an I/O failure of the call
            // (the backend not reached) is a ConnectionException; saving or part building that
            // fails, an unreadable image included, is an OtherException.
            e.reportException()
            Failure(if (calling && e is IOException) ConnectionException(e) else OtherException(e.toString()))
        }
    }

    /**
     * Fetches one plant by id and unwraps plantData. The API call is the only step that can throw,
     * so no calling flag is needed and any IOException counts as a ConnectionException.
     */
    suspend fun fetchPlantDetails(plantId: Int): ApiResult<Plant> {
        return try {
            val response = api.getPlant(
                id = plantId
            )
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    Success(body.plantData)
                } else {
                    Failure(OtherException())
                }
            } else {
                Failure(HttpError(status = response.code()))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.reportException()
            Failure(if (e is IOException) ConnectionException(e) else OtherException(e.toString()))
        }
    }

    /**
     * Passes query to api.searchPlants as is and returns the whole response body, not a field of
     * it.
     */
    suspend fun searchPlants(query: Map<String, String>): ApiResult<PlantSearchResponse> {
        return try {
            val response = api.searchPlants(
                queryMap = query
            )
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    Success(body)
                } else {
                    Failure(OtherException())
                }
            } else {
                Failure(HttpError(response.code()))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.reportException()
            Failure(if (e is IOException) ConnectionException(e) else OtherException(e.toString()))
        }
    }

    /** Use in UI as stream to auto-collect */
    fun searchPlantsFlow(query: Map<String, String>): Flow<PagingData<Any>> =
        Pager(
            config = PagingConfig(pageSize = 30),
            pagingSourceFactory = { PageLoader(api, query, 1) }
        ).flow

    /** Only call in suspend functions */
    suspend fun searchPlantsByParams(query: Map<String, String>): ApiResult<PlantSearchResponse> {
        // Same mapping as searchPlants (body, HttpError or exception) but sent through
        // getPlantSuggestions.
        return try {
            val response = api.getPlantSuggestions(query)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) Success(body) else Failure(OtherException())
            } else {
                Failure(HttpError(response.code()))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.reportException()
            Failure(if (e is IOException) ConnectionException(e) else OtherException(e.toString()))
        }
    }

    /**
     * Saves every path in order, sends all the files in one request as repeated parts named
     * "images", and returns at most three plants.
     */
    suspend fun identifyPlantImages(imagePaths: List<String>): ApiResult<List<Plant>> {
        var calling = false
        return try {
            // Handle multiple images for identification
            val imageParts = mutableListOf<MultipartBody.Part>()
            val updatedImagePaths = mutableListOf<String>()

            // Resolve each image path to a local file before uploading
            imagePaths.forEach { imagePath ->
                val imageFile = imageFileResolver.saveImage(imagePath)
                val updatedImagePath = imageFile.absolutePath
                updatedImagePaths.add(updatedImagePath)
                // Adds one part per input path, in input order. If saveImage fails on any path,
                // the whole call ends before anything is sent.
                imageParts.add(createImagePart("images", updatedImagePath))
            }

            // An empty imagePaths sends nothing: a multipart body with no parts fails to build,
            // which ends as OtherException below.
            calling = true
            val response = api.createIdentification(
                images = imageParts,
                stagingMode = false
            )
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    // Limit the list to 3 items, ensuring we don't exceed the actual size
                    val limit = 3
                    // Cuts the list only when it has 4 or more items: 5 results give the first 3,
                    // while 3 or fewer are returned unchanged, so subList never reaches past the
                    // end.
                    val limitedList = if (body.plantListData.size >= 4) {
                        body.plantListData.subList(0, limit)
                    } else {
                        body.plantListData
                    }
                    Success(limitedList)
                } else {
                    Failure(OtherException())
                }
            } else {
                Failure(HttpError(status = response.code()))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.reportException()
            // As in diagnosePlant, only an I/O failure of the call is a ConnectionException.
            Failure(if (calling && e is IOException) ConnectionException(e) else OtherException(e.toString()))
        }
    }
}
