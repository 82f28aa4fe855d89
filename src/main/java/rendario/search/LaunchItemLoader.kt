/*
 * Coroutine body collecting the adapter's k into an ItemLoad for the content view, until k
 * completes or the coroutine is cancelled.
 */
package rendario.search

import app.diseaseList.DiseaseAdapter
import kotlinx.coroutines.CoroutineScope
import viewbinding.ContentBinding

class LaunchItemLoader(
    private val viewModel: DiseaseAdapter,
    private val item: ContentBinding
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.k.collect(ItemLoad(viewModel, item))
    }
}
