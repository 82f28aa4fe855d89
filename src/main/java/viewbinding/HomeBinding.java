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
 * The care guides search (R.layout.fragment_care_guides_search). Holds nested bindings
 * (plantSearchNoResult, searchBarArea) as well as plain views. Nothing is validated.
 */
public final class HomeBinding implements ViewBinding {
    public final ConfigHolder plantSearchNoResult;
    public final SearchBarBinding searchBarArea;
    public final ImageView backBtn;
    public final ConstraintLayout rootView;
    public final TextView resultCountTxt;
    public final LinearLayout defaultResArea;
    public final LinearLayout resultArea;
    public final RecyclerView defaultPlantList;
    public final RecyclerView plantList;
    public final NestedScrollView defaultPlantLoadingArea;

    /**
     * The root is the fifth argument, not the first. The two LinearLayouts map to defaultResArea,
     * then resultArea. The two RecyclerViews map to defaultPlantList, then plantList. Swapping
     * arguments of the same type compiles silently.
     */
    public HomeBinding(ImageView imageView, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, ConstraintLayout constraintLayout, NestedScrollView nestedScrollView, RecyclerView recyclerView, RecyclerView recyclerView2, ConfigHolder plantSearchNoResult, SearchBarBinding searchBarArea) {
        this.rootView = constraintLayout;
        this.backBtn = imageView;
        this.defaultResArea = linearLayout;
        this.resultArea = linearLayout2;
        this.resultCountTxt = textView;
        this.defaultPlantLoadingArea = nestedScrollView;
        this.defaultPlantList = recyclerView;
        this.plantList = recyclerView2;
        this.plantSearchNoResult = plantSearchNoResult;
        this.searchBarArea = searchBarArea;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
