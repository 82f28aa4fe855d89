/*
 * Stores the result of signInAndStoreId, empty on failure, in the shared reference.
 */
package app.core2

import kotlin.jvm.internal.Ref

class FetchResultLambda(
    private val resultRef: Ref.ObjectRef<String>,
    private val auth: AnonymousAuthHelper
) {
    suspend operator fun invoke() {
        resultRef.element = auth.signInAndStoreId()
    }
}
