package backend

import app.core2.PlantApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import plantserver.PlantServer
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

/** PlantApi built as the app's Koin definitions build it (client, Moshi converter, Retrofit), less the auth interceptor. */
object LocalBackend {
    /** Against the in-process backend stand-in. */
    fun api(): PlantApi = api(PlantServer.start(0))

    /** Against a local port that nothing listens on. */
    fun unreachableApi(): PlantApi = api("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")

    private fun api(baseUrl: String): PlantApi {
        val client = OkHttpClient.Builder().readTimeout(21, TimeUnit.SECONDS).build()
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        return Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
            .create(PlantApi::class.java)
    }
}
