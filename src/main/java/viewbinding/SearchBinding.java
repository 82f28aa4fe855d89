/*
 * Groups the plants-by-category screen's views under a ConstraintLayout root: an image, two texts,
 * a list, a loading scroll area, a nested loading binding, a no-result holder and a search bar
 * binding stored as footer. The constructor only stores references; getRoot returns the root.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.shared.ads.remote.config.holder.ConfigHolder;
import bars.SearchBarBinding;

/** The plants-by-category screen (R.layout.fragment_explore_plants_by_category). */
public final class SearchBinding implements ViewBinding {
    public final ConfigHolder plantSearchNoResult;
    public final SimpleRootBinding plantLoading;
    /**
     * A SearchBarBinding, not a View; its views are reached through it.
     */
    public final SearchBarBinding footer;
    public final TextView text;
    public final ConstraintLayout rootView;
    public final RecyclerView recycler;
    /**
     * A View, unlike plantLoading, which is a binding whose view comes from its getRoot.
     */
    public final NestedScrollView plantLoadingArea;
    public final ImageView image;
    public final TextView resultCountTxt;

    /**
     * Argument order differs from the fields. text takes the first TextView and resultCountTxt the
     * second, so swapping them compiles. The nested bindings plantSearchNoResult, plantLoading and
     * footer are stored, not validated.
     */
    public SearchBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, RecyclerView recyclerView, SimpleRootBinding plantLoading, NestedScrollView nestedScrollView, ConfigHolder plantSearchNoResult, TextView textView2, SearchBarBinding footer) {
        this.rootView = constraintLayout;
        this.image = imageView;
        this.text = textView;
        this.recycler = recyclerView;
        this.plantLoading = plantLoading;
        this.plantLoadingArea = nestedScrollView;
        this.plantSearchNoResult = plantSearchNoResult;
        this.resultCountTxt = textView2;
        this.footer = footer;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
