package app.actions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.explore.plants.ExploreEvent
import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_plants_by_category.ExplorePlantsByCategoryFragment
import viewbinding.SearchBinding

/**
 * Can be passed anywhere an (ExploreEvent) -> Unit callback is expected.
 */
class KeyboardDismissListener(
    private val fragment: ExplorePlantsByCategoryFragment,
    private val binding: SearchBinding
) : (ExploreEvent) -> Unit {
    override fun invoke(searchEvent: ExploreEvent) {
        binding.footer.searchInput.clearFocus()
        val imm = fragment.requireContext().getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
        // Focus is cleared and the keyboard hidden before the event reaches the view model.
        fragment.searchViewModel.onEvent(searchEvent)
    }
}
