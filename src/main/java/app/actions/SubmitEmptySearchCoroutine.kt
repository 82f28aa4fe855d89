/*
 * Emits a ScrollQuery with empty text and the category name, or null if none.
 */
package app.actions

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ScrollQuery>.submitEmptySearch(viewModel: ExploreCategoryViewModel) {
    emit(ScrollQuery(currentQuery = "", category = viewModel.controller.category?.name))
}
