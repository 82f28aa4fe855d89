/*
 * Coroutine body that feeds the fragment view model's pages into the adapter.
 */
package rendario.search

import app.diseaseList.DiseaseAdapter
import com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_list.RendaRioFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class LaunchPageCollector(
    private val fragment: RendaRioFragment,
    private val viewModel: DiseaseAdapter
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a submitData that is still suspended when a newer snapshot
        // arrives, so only the latest one keeps being presented.
        fragment.viewModel.pages.collectLatest(ItemCollector(viewModel)::emit)
    }
}
