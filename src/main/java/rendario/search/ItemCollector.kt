package rendario.search

import app.diseaseList.DiseaseAdapter
import j3.j2_2
import kotlinx.coroutines.flow.FlowCollector

class ItemCollector(private val viewModel: DiseaseAdapter) : FlowCollector<j2_2> {
    override suspend fun emit(value: j2_2) {
        // Same forwarding as QueryCollector: each value goes to viewModel.c unchanged.
        viewModel.c(value)
    }
}
