/*
 * Emits a SearchQuery with empty text and the current category name, or null.
 */
package app.actions

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<SearchQuery>.clearSearch(viewModel: ExploreCategoryViewModel) {
    emit(SearchQuery(query = "", category = viewModel.controller.category?.name))
}
