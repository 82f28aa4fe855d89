package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import common.ShimmerAdBinding;

/**
 * Mixes plain views with nested bindings. Nothing is validated.
 */
public final class ResultBinding implements ViewBinding {
    public final ShimmerAdBinding adapterNativeAd;
    public final b.b.a.a.d.h.f_2 adapterSimilarShoppingOptimized;
    public final footer.FooterBinding footerView;
    public final ConstraintLayout rootView;
    public final TextView rvTitle;
    public final LinearLayout section_heading;
    public final LinearLayout section_shopping;
    public final RecyclerView suggestionRecycler;
    public final RecyclerView suggestionRecyclerView;
    public final NestedScrollView sv;
    public final ImageView taDa;

    /**
     * Argument order differs from the fields. The root is first, rvTitle tenth and footerBinding
     * last. The RecyclerViews map to suggestionRecycler, then suggestionRecyclerView. The
     * LinearLayouts map to section_heading, then section_shopping. Swapping arguments of the same
     * type compiles silently.
     */
    public ResultBinding(ConstraintLayout constraintLayout, ImageView imageView, RecyclerView recyclerView, NestedScrollView nestedScrollView, LinearLayout linearLayout, RecyclerView recyclerView2, ShimmerAdBinding shimmerAdBinding, b.b.a.a.d.h.f_2 similarShoppingBinding, LinearLayout linearLayout2, TextView textView, footer.FooterBinding footerBinding) {
        this.rootView = constraintLayout;
        this.taDa = imageView;
        this.suggestionRecycler = recyclerView;
        this.sv = nestedScrollView;
        this.section_heading = linearLayout;
        this.suggestionRecyclerView = recyclerView2;
        this.adapterNativeAd = shimmerAdBinding;
        this.adapterSimilarShoppingOptimized = similarShoppingBinding;
        this.section_shopping = linearLayout2;
        this.rvTitle = textView;
        this.footerView = footerBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
