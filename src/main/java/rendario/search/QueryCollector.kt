/*
 * FlowCollector handing each PagingData snapshot of common diseases to the adapter's submitData.
 */
package rendario.search

import app.diseaseList.DiseaseAdapter
import androidx.paging.PagingData
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease
import kotlinx.coroutines.flow.FlowCollector

class QueryCollector(private val viewModel: DiseaseAdapter) : FlowCollector<PagingData<CommonDisease>> {
    /**
     * The next snapshot is taken only after submitData returns.
     */
    override suspend fun emit(value: PagingData<CommonDisease>) {
        viewModel.submitData(value)
    }
}
