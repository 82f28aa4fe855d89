/*
 * Suspend block that collects the fragment view model's searchState with collectLatest and hands
 * each value to an EventForwardLambda built around the adapter. A newer value cancels the handling
 * of the previous one.
 */
package app.actions

import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_plants_by_category.ExplorePlantsByCategoryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import app.results.list.SearchResultAdapter

class CategoryPlantsCollector(
    private val fragment: ExplorePlantsByCategoryFragment,
    private val viewModel: SearchResultAdapter, ) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        fragment.viewModel.searchState.collectLatest( EventForwardLambda(viewModel) )
    }
}
