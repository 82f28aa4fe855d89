/*
 * Groups the common diseases list's views: a back button, a search bar, a default area with its
 * list and loading scroll view, and a result area with a count text and a second list. The
 * constructor only stores references and checks nothing, so a null passed in stays null until a
 * caller touches that field. getRoot returns the ConstraintLayout.
 */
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

/** The common diseases list (R.layout.fragment_common_diseases). */
public final class ContentBinding implements ViewBinding {
    /**
     * Its type is ConfigHolder, not a View, so callers use it through that type rather than as a
     * view.
     */
    public final ConfigHolder diseaseSearchNoResult;
    /**
     * A nested binding rather than a View; the search bar's own views are reached through it.
     */
    public final SearchBarBinding searchBar;
    public final ImageView backBtn;
    public final ConstraintLayout rootView;
    public final TextView resultCountTxt;
    public final LinearLayout defaultResArea;
    public final LinearLayout resultArea;
    public final RecyclerView defaultDiseaseList;
    public final RecyclerView diseasesList;
    public final NestedScrollView defaultDiseaseLoadingArea;

    /**
     * The root is the fifth argument. The two LinearLayouts map to defaultResArea, then
     * resultArea. The two RecyclerViews map to defaultDiseaseList, then diseasesList. Swapping
     * arguments of the same type compiles silently.
     */
    public ContentBinding(ImageView imageView, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, ConstraintLayout constraintLayout, NestedScrollView nestedScrollView, RecyclerView recyclerView, RecyclerView recyclerView2, ConfigHolder diseaseSearchNoResult, SearchBarBinding searchBar) {
        this.rootView = constraintLayout;
        this.backBtn = imageView;
        this.defaultResArea = linearLayout;
        this.resultArea = linearLayout2;
        this.resultCountTxt = textView;
        this.defaultDiseaseLoadingArea = nestedScrollView;
        this.defaultDiseaseList = recyclerView;
        this.diseasesList = recyclerView2;
        this.diseaseSearchNoResult = diseaseSearchNoResult;
        this.searchBar = searchBar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
