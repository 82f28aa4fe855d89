package rendario.search

import app.diseaseList.DiseaseAdapter
import com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_list.RendaRioFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class LaunchQueryCollector(
    private val fragment: RendaRioFragment,
    private val viewModel: DiseaseAdapter
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // collectLatest cancels the previous emit still suspended when a new query arrives, so a
        // stale query's work can be cut short.
        fragment.viewModel.results.collectLatest(QueryCollector(viewModel)::emit)
    }
}
