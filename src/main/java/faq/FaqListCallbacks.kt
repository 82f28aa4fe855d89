package faq

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.navigation.fragment.findNavController
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.faq.Faq
import com.nordevio.plant_identifier_diagnosis.ui.more.faq.FaqListFragment
import databinding.FaqListBinding
import paging.DataPage
import result.Success

/** The FAQ list's buttons: kind 0 goes back (target the fragment), kind 1 clears the search (target the binding). */
class FaqClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as FaqListFragment).findNavController().popBackStack()
            else -> (target as FaqListBinding).editTextFaqListSearch.setText("")
        }
    }
}

/** Kind 0 loads the first page of every FAQ, kind 1 the next page of the list on screen. */
class FaqLoadListener(private val fragment: FaqListFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) fragment.viewModel.loadFaqs() else fragment.viewModel.loadMore()
    }
}

/**
 * Shows a loaded page: kind 0 a page of every FAQ, kind 1 a page of search results with their
 * count. Each shows only while its list is the one searched for (an empty key is the full list).
 */
class FaqObserverCallback(private val fragment: FaqListFragment, private val kind: Int) : (DataPage<Faq>) -> Unit {
    override fun invoke(page: DataPage<Faq>) {
        val binding = fragment._binding ?: return
        val searching = fragment.viewModel.keySearch.isNotEmpty()
        if ((kind == 1) != searching) return
        binding.collectionFaqList.submitList(page.dataList, page.isEnd)
        binding.textFaqListMatchingResults.visibility = if (searching) View.VISIBLE else View.GONE
        if (searching) {
            binding.textFaqListMatchingResults.text =
                fragment.resources.getQuantityString(R.plurals.faq_matching_results, page.dataList.size, page.dataList.size)
        }
    }
}

/** Searches as the text changes; clearing it shows every FAQ again. */
class FaqSearchWatcher(private val fragment: FaqListFragment, private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val key = s?.toString()?.trim().orEmpty()
        val viewModel = fragment.viewModel
        if (key == viewModel.keySearch) return
        fragment._binding?.imageFaqListClearSearch?.visibility = if (key.isEmpty()) View.GONE else View.VISIBLE
        viewModel.search(key)
        if (key.isEmpty()) {
            (viewModel.faqResult.value as? Success)?.value?.let { FaqObserverCallback(fragment, 0)(it) }
        }
    }
}

/** The search field's keyboard action: Done hides the keyboard. */
class FaqSearchEditorCallback(private val editText: EditText, private val kind: Int) : (Int) -> Boolean {
    override fun invoke(actionId: Int): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
        editText.clearFocus()
        return true
    }
}
