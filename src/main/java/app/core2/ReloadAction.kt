/*
 * Fetches diseases with argument 10 from the controller's repository. On success the controller's
 * items are replaced, with a null value leaving them empty; on failure they are left unchanged.
 */
package app.core2

class ReloadAction(private val owner: IdentifyController) {

    suspend operator fun invoke() {
        val res = owner.repository.fetchDiseases(10)
        when (res) {
            is result.Success -> {
                owner.items.clear()
                owner.items.addAll(res.value.orEmpty())
            }
            is result.Failure -> {
            }
        }
    }
}
