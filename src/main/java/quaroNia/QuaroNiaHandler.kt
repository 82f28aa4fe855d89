/*
 * Dispatches callbacks from several screens through one function type, choosing behaviour by an
 * integer action code and casting both the untyped target and the incoming value to what that code
 * expects. Code 0 handles system back on the healthy-plant screen, codes 1 and 2 turn a tapped
 * search result into a ClickPlantItem event, code 3 applies search events to the search view
 * model's state, and any other code opens a plant category from the explore home.
 */
package quaroNia

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.viewModelScope
import app.category.PlantCategory
import app.helpers.AppUtils
import app.search.ClearQueryEvent
import app.search.ClickPlantItem
import app.search.HideKeyboardOnClick
import app.search.SearchPlantEvent
import app.search.SearchPlantViewModel
import app.search.SearchState
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch
import com.nordevio.plant_identifier_diagnosis.ui.diagnose_result.DiagnoseHealthyPlantFragment
import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_home.ExploreHomeFragment
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class QuaroNiaHandler(
    private val target: Any,
    private val action: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                // The cast only checks the type and the callback is otherwise unused; a mismatched
                // value or target throws ClassCastException.
                value as OnBackPressedCallback
                with(target as DiagnoseHealthyPlantFragment) {
                    AppUtils.logEvent(this, "diagnose_result_click_back", null)
                    navigateBackToCamera()
                }
            }

            1 -> {
                val plant = value as PlantForSearch
                with(target as HideKeyboardOnClick) {
                    invoke(ClickPlantItem(plant))
                }
            }

            2 -> {
                val plant = value as PlantForSearch
                with(target as HideKeyboardOnClick) {
                    invoke(ClickPlantItem(plant))
                }
            }

            3 -> {
                val event = value as SearchPlantEvent
                with(target as SearchPlantViewModel) {
                    when (event) {
                        is ClearQueryEvent -> {
                            state.update {
                                SearchState.Idle
                            }
                        }

                        is ClickPlantItem -> {
                            // State moves to PlantLoading before the search is launched, so the
                            // loading state is already set while the search coroutine has not yet
                            // run.
                            state.update {
                                SearchState.PlantLoading
                            }
                            viewModelScope.launch {
                                search(event.plant)
                            }
                        }
                    }
                }
            }

            else -> {
                val category = value as PlantCategory
                val params = hashMapOf("category" to category.name)
                with(target as ExploreHomeFragment) {
                    AppUtils.logEvent(this, "tab_explore_click_category", params)
                    // The category is stored on the home view model, and the navigation call
                    // passes no bundle.
                    homeViewModel.value.category = category
                    AppUtils.navigateWithBundle(this, R.id.explore_plants_by_category, null)
                }
            }
        }
    }
}
