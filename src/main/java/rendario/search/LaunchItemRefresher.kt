/*
 * Coroutine body that collects the adapter's k through an ItemRefresh wrapped in a ResumableStep
 * with 20, until k completes or the coroutine is cancelled.
 */
package rendario.search

import app.actions.ResumableStep
import app.diseaseList.DiseaseAdapter
import kotlinx.coroutines.CoroutineScope
import viewbinding.ContentBinding

class LaunchItemRefresher(
    private val viewModel: DiseaseAdapter,
    private val item: ContentBinding
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.k.collect(ResumableStep(ItemRefresh(item, viewModel), 20))
    }
}
