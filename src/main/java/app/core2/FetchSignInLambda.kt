/*
 * Stores the result of signInAndStoreToken, empty on failure, in the shared reference.
 */
package app.core2

import kotlin.jvm.internal.Ref

class FetchSignInLambda(
    private val resultRef: Ref.ObjectRef<String>,
    private val auth: AnonymousAuthHelper
) {
    suspend operator fun invoke() {
        resultRef.element = auth.signInAndStoreToken()
    }
}
