/*
 * Groups the popular plants screen's views under a ConstraintLayout root: a back button, the
 * content list, a NestedScrollView and a nested loading binding. getRoot returns the root; nothing
 * here looks views up.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** The popular plants screen (R.layout.fragment_popular_plants). */
public final class PlantListBinding implements ViewBinding {
    public final SimpleRootBinding loadingLayout;
    public final ImageView backBtn;
    public final ConstraintLayout rootView;
    public final RecyclerView contentList;
    /**
     * A View, unlike loadingLayout, whose own view is reached through its getRoot; callers handle
     * the two separately.
     */
    public final NestedScrollView  loadingView;

    /**
     * Stores references only. loadingLayout is a nested binding, not a View. No argument is
     * checked for null.
     */
    public PlantListBinding(ConstraintLayout constraintLayout, ImageView imageView, RecyclerView recyclerView, SimpleRootBinding loadingLayout, NestedScrollView nestedScrollView) {
        this.rootView = constraintLayout;
        this.backBtn = imageView;
        this.contentList = recyclerView;
        this.loadingLayout = loadingLayout;
        this.loadingView = nestedScrollView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
