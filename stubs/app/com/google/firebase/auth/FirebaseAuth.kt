// Stand-in for Firebase Authentication (com.google.firebase.auth), used because no Firebase backend can be reached
// here. Anonymous sign-in only: it makes a user with a random id whose ID token is JWT-shaped (header, payload with
// user_id/sub/iat/exp, HMAC-SHA256 signature under a key made per process), valid for one hour. Only the members this
// app calls.
package com.google.firebase.auth

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class FirebaseAuth private constructor() {

    @Volatile
    private var user: StandInUser? = null

    /** Keeps the signed-in user, as the SDK does; a new anonymous user after signOut. */
    fun signInAnonymously(): Task<AuthResult> = synchronized(this) {
        val signedIn = user ?: StandInUser(UUID.randomUUID().toString().replace("-", "").take(28)).also { user = it }
        Tasks.forResult(StandInAuthResult(signedIn))
    }

    fun signOut() {
        user = null
    }

    companion object {
        private val instance = FirebaseAuth()
        private val signingKey = ByteArray(32).also { SecureRandom().nextBytes(it) }

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        internal fun issueToken(uid: String): String {
            val now = System.currentTimeMillis() / 1000
            val header = encode("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
            val payload = encode("""{"user_id":"$uid","sub":"$uid","iat":$now,"exp":${now + 3600},"firebase":{"sign_in_provider":"anonymous"}}""".toByteArray())
            val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(signingKey, "HmacSHA256")) }
            return "$header.$payload.${encode(mac.doFinal("$header.$payload".toByteArray()))}"
        }

        private fun encode(bytes: ByteArray): String =
            Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}

interface AuthResult {
    val user: FirebaseUser?
}

abstract class FirebaseUser {
    abstract fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult>
}

class GetTokenResult internal constructor(val token: String?)

private class StandInAuthResult(override val user: FirebaseUser) : AuthResult

private class StandInUser(private val uid: String) : FirebaseUser() {
    private var token: String? = null
    private var expiresAt = 0L

    /** The cached token is reused while it has more than five minutes left, unless a refresh is forced. */
    override fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = synchronized(this) {
        val now = System.currentTimeMillis() / 1000
        if (forceRefresh || token == null || expiresAt - now < 300) {
            token = FirebaseAuth.issueToken(uid)
            expiresAt = now + 3600
        }
        Tasks.forResult(GetTokenResult(token))
    }
}
