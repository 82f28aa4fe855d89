/*
 * Coroutine body that collects the adapter's k into a ResultCollector built from the adapter,
 * content view, fragment and 7. It stays suspended until k completes or the coroutine is
 * cancelled.
 */
package rendario.search

import app.actions.ResultCollector
import app.diseaseList.DiseaseAdapter
import com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_list.RendaRioFragment
import kotlinx.coroutines.CoroutineScope
import viewbinding.ContentBinding

class LaunchRequestCollector(
    private val viewModel: DiseaseAdapter,
    private val item: ContentBinding,
    private val fragment: RendaRioFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.k.collect(ResultCollector(viewModel, item, fragment, 7))
    }
}
