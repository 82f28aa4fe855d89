/*
 * Wraps an inflated search bar and keeps its text input and clear button. bind looks up three
 * children by id and builds the binding only when all of them are found.
 */
package bars;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordevio.plant.identifier.diagnosis.R;

/** The search bar include (R.layout.layout_search_bar): the text input and its clear button. */
public final class SearchBarBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatEditText searchInput;
    public final ImageView clearButton;

    public SearchBarBinding(ConstraintLayout rootView, AppCompatEditText searchInput, ImageView clearButton) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
    }

    /** Throws NullPointerException naming the first missing child. */
    public static SearchBarBinding bind(View view) {
        // id is reassigned before each lookup, so a failed lookup reports that child's id. The
        // order checked is clear button, then input, then search icon.
        int id = R.id.remove_text_ic;
        ImageView clearButton = ViewBindings.findChildViewById(view, id);
        if (clearButton != null) {
            id = R.id.search_edit_text;
            AppCompatEditText searchInput = ViewBindings.findChildViewById(view, id);
            if (searchInput != null) {
                id = R.id.search_ic;
                // The search icon must be present but is not stored in a field.
                if (ViewBindings.findChildViewById(view, id) != null) {
                    // The cast expects the bound view to be the layout's ConstraintLayout root;
                    // any other root type throws ClassCastException.
                    return new SearchBarBinding((ConstraintLayout) view, searchInput, clearButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
