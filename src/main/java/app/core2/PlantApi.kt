/*
 * Declares the plant backend's HTTP endpoints for Retrofit as suspend functions, each returning
 * the raw Response wrapper so callers inspect the status code and body themselves. Two multipart
 * POST calls upload photos, one for identification and one for diagnosis, and both carry a staging
 * query flag. The GET calls fetch one plant by id, list plants, suggestions, FAQs and diseases
 * through caller-built query maps, and fetch weather by coordinates. The interface holds no state,
 * so calls may be made in any order.
 */
package app.core2

import com.nordevio.plant_identifier_diagnosis.model.network.response.RendaRioResponse
import com.nordevio.plant_identifier_diagnosis.model.network.response.DiagnosisResponse
import com.nordevio.plant_identifier_diagnosis.model.network.response.FaqResponse
import com.nordevio.plant_identifier_diagnosis.model.network.response.IdentifyResponse
import com.nordevio.plant_identifier_diagnosis.model.network.response.IdentifyV2Response
import com.nordevio.plant_identifier_diagnosis.model.network.response.PlantSearchResponse
import com.nordevio.plant_identifier_diagnosis.model.network.response.WeatherResponse

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface PlantApi {

    /**
     * Each element of images becomes its own part of one multipart body, so several photos go up
     * in a single request; this is the only endpoint on the v3 path.
     */
    @Multipart
    @POST("/api/v3/identifications")
    suspend fun createIdentification(
        @Part images: List<MultipartBody.Part>,
        @Query("staging") stagingMode: Boolean,
    ): Response<IdentifyV2Response>

    /**
     * Unlike identification, diagnosis sends exactly one image part.
     */
    @Multipart
    @POST("/api/v1/diagnoses")
    suspend fun createDiagnosis(
        @Part image: MultipartBody.Part,
        @Query("staging") stagingMode: Boolean,
    ): Response<DiagnosisResponse>

    @GET("/api/v1/plants/{id}")
    suspend fun getPlant(
        @Path("id") id: Int,
    ): Response<IdentifyResponse>

    /**
     * Each map entry becomes one query parameter with its key and value as given, and an empty map
     * sends no query parameters.
     */
    @GET("/api/v1/plants")
    suspend fun searchPlants(
        @QueryMap queryMap: Map<String, String>,
    ): Response<PlantSearchResponse>

    @GET("/api/v1/plants/suggestion")
    suspend fun getPlantSuggestions(
        @QueryMap queryMap: Map<String, String>,
    ): Response<PlantSearchResponse>

    @GET("/api/v1/faqs")
    suspend fun getFaqs(
        @QueryMap queryMap: Map<String, String>,
    ): Response<FaqResponse>

    @GET("/api/v1/diseases")
    suspend fun getDiseases(
        @QueryMap queryMap: Map<String, String>,
    ): Response<RendaRioResponse>

    @GET("/api/v1/weathers")
    suspend fun getWeather(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("units") units: String,
    ): Response<WeatherResponse>
}
