/*
 * Stores a ConstraintLayout root and one RecyclerView as passed, with no lookup or null check.
 * getRoot returns the layout, and the list is reached through suggestionRecycler.
 */
package viewbinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView suggestionRecycler;

    public RecyclerBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.suggestionRecycler = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
