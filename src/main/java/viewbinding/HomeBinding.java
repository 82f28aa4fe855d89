package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds nested bindings (adapterPopularPlantOptimized, footerView) as well as plain views. Nothing
 * is validated.
 */
public final class HomeBinding implements ViewBinding {
    public final b.b.a.a.d.h.f_2 adapterPopularPlantOptimized;
    public final footer.FooterBinding footerView;
    public final ImageView icon;
    public final ConstraintLayout rootView;
    public final TextView rvTitle;
    public final LinearLayout section_heading;
    public final LinearLayout section_popular;
    public final RecyclerView suggestionRecycler;
    public final RecyclerView suggestionRecyclerView;
    public final NestedScrollView sv;

    /**
     * The root is the fifth argument, not the first. The two LinearLayouts map to section_heading,
     * then section_popular. The two RecyclerViews map to suggestionRecycler, then
     * suggestionRecyclerView. Swapping arguments of the same type compiles silently.
     */
    public HomeBinding(ImageView imageView, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, ConstraintLayout constraintLayout, NestedScrollView nestedScrollView, RecyclerView recyclerView, RecyclerView recyclerView2, b.b.a.a.d.h.f_2 popularPlantBinding, footer.FooterBinding footerBinding) {
        this.rootView = constraintLayout;
        this.icon = imageView;
        this.section_heading = linearLayout;
        this.section_popular = linearLayout2;
        this.rvTitle = textView;
        this.sv = nestedScrollView;
        this.suggestionRecycler = recyclerView;
        this.suggestionRecyclerView = recyclerView2;
        this.adapterPopularPlantOptimized = popularPlantBinding;
        this.footerView = footerBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
