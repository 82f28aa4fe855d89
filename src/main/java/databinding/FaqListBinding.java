/*
 * Gathers the FAQ list screen's views into public final fields so callers reach them without
 * lookups. The constructor only stores the six views it is handed, doing no inflation, lookup or
 * null check, so whoever builds it must pass views from the same inflated layout. getRoot returns
 * the root with its LinearLayoutCompat type rather than plain View.
 */
package databinding;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview.CollectionView;
import com.nordevio.plant_identifier_diagnosis.ui.widget.actionbar.ActionBarView;

/** The FAQ list (fragment_faq_list): action bar, search field with its clear button, result count and list. */
public final class FaqListBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final ActionBarView actionBarFaqList;
    public final CollectionView collectionFaqList;
    public final AppCompatEditText editTextFaqListSearch;
    /**
     * The binding attaches no listener here; clearing the search field on tap has to be wired by
     * the code that holds the binding.
     */
    public final AppCompatImageView imageFaqListClearSearch;
    public final AppCompatTextView textFaqListMatchingResults;

    /**
     * Arguments are stored in the order given, and nulls pass straight through to the fields.
     */
    public FaqListBinding(LinearLayoutCompat rootView, ActionBarView actionBarFaqList, CollectionView collectionFaqList,
                          AppCompatEditText editTextFaqListSearch, AppCompatImageView imageFaqListClearSearch,
                          AppCompatTextView textFaqListMatchingResults) {
        this.rootView = rootView;
        this.actionBarFaqList = actionBarFaqList;
        this.collectionFaqList = collectionFaqList;
        this.editTextFaqListSearch = editTextFaqListSearch;
        this.imageFaqListClearSearch = imageFaqListClearSearch;
        this.textFaqListMatchingResults = textFaqListMatchingResults;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
