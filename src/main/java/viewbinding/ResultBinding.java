package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.shared.ads.remote.config.holder.ConfigHolder;
import bars.SearchBarBinding;

/**
 * The search plant screen (R.layout.fragment_search_plant). Mixes plain views with nested
 * bindings. Nothing is validated.
 */
public final class ResultBinding implements ViewBinding {
    public final SimpleRootBinding plantLoading;
    public final ConfigHolder plantSearchNoResult;
    public final SearchBarBinding searchBarArea;
    public final ConstraintLayout rootView;
    public final TextView resultCountTxt;
    public final LinearLayout defaultResArea;
    public final LinearLayout resultArea;
    public final RecyclerView defaultPlantList;
    public final RecyclerView plantList;
    public final NestedScrollView defaultPlantLoadingArea;
    public final ImageView closeBtn;

    /**
     * Argument order differs from the fields. The root is first, resultCountTxt tenth and
     * searchBarArea last. The RecyclerViews map to defaultPlantList, then plantList. The
     * LinearLayouts map to defaultResArea, then resultArea. Swapping arguments of the same type
     * compiles silently.
     */
    public ResultBinding(ConstraintLayout constraintLayout, ImageView imageView, RecyclerView recyclerView, NestedScrollView nestedScrollView, LinearLayout linearLayout, RecyclerView recyclerView2, SimpleRootBinding plantLoading, ConfigHolder plantSearchNoResult, LinearLayout linearLayout2, TextView textView, SearchBarBinding searchBarArea) {
        this.rootView = constraintLayout;
        this.closeBtn = imageView;
        this.defaultPlantList = recyclerView;
        this.defaultPlantLoadingArea = nestedScrollView;
        this.defaultResArea = linearLayout;
        this.plantList = recyclerView2;
        this.plantLoading = plantLoading;
        this.plantSearchNoResult = plantSearchNoResult;
        this.resultArea = linearLayout2;
        this.resultCountTxt = textView;
        this.searchBarArea = searchBarArea;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
