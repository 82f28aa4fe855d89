/*
 * Forwards each emitted PagingData snapshot of common diseases to the adapter's suspending
 * submitData.
 */
package rendario.search

import app.diseaseList.DiseaseAdapter
import androidx.paging.PagingData
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease
import kotlinx.coroutines.flow.FlowCollector

class ItemCollector(private val viewModel: DiseaseAdapter) : FlowCollector<PagingData<CommonDisease>> {
    /**
     * Returns only once submitData does.
     */
    override suspend fun emit(value: PagingData<CommonDisease>) {
        viewModel.submitData(value)
    }
}
