/*
 * Handles a search screen event by first taking focus off the search input, then hiding the soft
 * keyboard, and only then passing the event to the fragment's view model, so the keyboard is gone
 * before the view model reacts.
 */
package app.search

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import com.nordevio.plant_identifier_diagnosis.ui.search_plant.SearchPlantFragment
import viewbinding.ResultBinding

class HideKeyboardOnClick(
    private val fragment: SearchPlantFragment,
    // Every click source is handled the same way, whatever its index.
    private val index: Int
) : (SearchPlantEvent) -> Unit {
    override fun invoke(view: SearchPlantEvent) {
        val binding = fragment.binding
        (binding.searchBarArea.searchInput as AppCompatEditText).clearFocus()
        val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The root view's window token picks the window whose keyboard is closed, and flag 0 asks
        // for no special hide mode.
        imm.hideSoftInputFromWindow(binding.rootView.windowToken, 0)
        // The event is forwarded unchanged, whatever its kind.
        fragment.viewModel.onEvent(view)
    }
}
