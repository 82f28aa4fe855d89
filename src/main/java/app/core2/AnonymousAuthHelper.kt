/*
 * Signs in anonymously with Firebase Authentication, reads the user's ID token without forcing a
 * refresh, saves it in the token store and returns it. Both methods catch every exception, print
 * it and return an empty string; a missing token is also saved and returned as empty.
 */
package app.core2

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await

class AnonymousAuthHelper(val tokenStore: TokenStore) {
    private val auth = FirebaseAuth.getInstance()

    suspend fun signInAndStoreToken(): String {
        var userToken = ""
        try {
            // Signing out first means the anonymous sign-in below does not reuse the current user;
            // signInAndStoreId skips this step.
            auth.signOut()

            val result = auth.signInAnonymously().await()
            val user = result.user
            val token = user?.getIdToken(false)?.await()?.token
            if (token != null) {
                userToken = token
            }

            tokenStore.saveToken(userToken)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return userToken
    }

    suspend fun signInAndStoreId(): String{
        return try {
            val result = auth.signInAnonymously().await()
            val user = result.user
            val token = user?.getIdToken(false)?.await()?.token
            val userToken = token.orEmpty()

            tokenStore.saveToken(userToken)
            userToken
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
