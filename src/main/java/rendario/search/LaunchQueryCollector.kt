package rendario.search

import app.diseaseList.DiseaseAdapter
import com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_list.RendaRioFragment
import kotlinx.coroutines.CoroutineScope

class LaunchQueryCollector(
    private val fragment: RendaRioFragment,
    private val viewModel: DiseaseAdapter
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Each query's paging data is presented until the next query's replaces it (cachedIn
        // closes it then), so a page is never cut off half presented, as a cancelled submitData
        // would be.
        fragment.viewModel.results.collect(QueryCollector(viewModel))
    }
}
