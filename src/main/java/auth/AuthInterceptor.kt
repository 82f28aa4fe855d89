/*
 * Adds authorization and device headers to every OkHttp request and signs in anonymously when the
 * stored token needs it. The token is read from shared preferences under "TOKEN". An empty token
 * triggers signInAndStoreToken and an expired JWT triggers signInAndStoreId, and both calls block
 * the request thread. The auth helper and the device key/value pair are injected lazily from Koin.
 */
package auth

import app.core2.AnonymousAuthHelper
import app.core2.KeyValuePair
import com.auth0.android.jwt.JWT
import java.util.UUID
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AuthInterceptor: Interceptor, KoinComponent {
    private val authHelper: AnonymousAuthHelper by inject()

    private val deviceInfo: KeyValuePair by inject()

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        var accessToken = authHelper.tokenStore.preferences.sharedPreferences.getString("TOKEN", "") ?: ""
        try {
            if (accessToken.isEmpty()) {

                // runBlocking holds the OkHttp thread until sign-in finishes. A failed sign-in
                // gives an empty token.
                runBlocking {
                    accessToken = authHelper.signInAndStoreToken()
                }
            } else {
                try {
                    val jwt = JWT(accessToken)
                    // isExpired(0) allows no clock leeway. A token that fails to parse is caught
                    // below and sent unchanged.
                    if (jwt.isExpired(0)) {

                        runBlocking {
                            accessToken = authHelper.signInAndStoreId()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        builder.addHeader("Authorization", accessToken)
        builder.addHeader("User-Agent", "android/")
        // Each request gets a fresh random id.
        val uuid = UUID.randomUUID().toString()
        builder.addHeader("X-Request-ID", uuid)
        // Device-ID carries the pair's value and Device-Session-ID its key.
        builder.addHeader("Device-ID", deviceInfo.value)
        builder.addHeader("Device-Session-ID", deviceInfo.key)
        builder.addHeader("X-App-Version", "0.4")
        return chain.proceed(builder.build())
    }
}
