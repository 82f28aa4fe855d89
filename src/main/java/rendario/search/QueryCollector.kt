package rendario.search

import app.diseaseList.DiseaseAdapter
import j3.j2_2
import kotlinx.coroutines.flow.FlowCollector

class QueryCollector(private val viewModel: DiseaseAdapter) : FlowCollector<j2_2> {
    override suspend fun emit(value: j2_2) {
        // Passes every emitted value straight to viewModel.c, with no filtering.
        viewModel.c(value)
    }
}
