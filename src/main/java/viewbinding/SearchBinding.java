package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import common.ShimmerAdBinding;

public final class SearchBinding implements ViewBinding {
    public final b.b.a.a.d.h.f_2 adapterPlantGrid;
    public final ShimmerAdBinding adapterPlantGridShimmer;
    public final footer.FooterBinding footerView;
    public final TextView plantName;
    public final ConstraintLayout rootView;
    public final RecyclerView rvPlantGrid;
    public final NestedScrollView searchScrollView;
    public final ImageView searchViewImage;
    public final TextView subtitle;

    /**
     * Argument order differs from the fields. plantName takes the first TextView and subtitle the
     * second, so swapping them compiles. The nested bindings adapterPlantGrid,
     * adapterPlantGridShimmer and footerView are stored, not validated.
     */
    public SearchBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, RecyclerView recyclerView, ShimmerAdBinding shimmerAdBinding, NestedScrollView nestedScrollView, b.b.a.a.d.h.f_2 plantGridBinding, TextView textView2, footer.FooterBinding footerBinding) {
        this.rootView = constraintLayout;
        this.searchViewImage = imageView;
        this.plantName = textView;
        this.rvPlantGrid = recyclerView;
        this.adapterPlantGridShimmer = shimmerAdBinding;
        this.searchScrollView = nestedScrollView;
        this.adapterPlantGrid = plantGridBinding;
        this.subtitle = textView2;
        this.footerView = footerBinding;
    }

    @Override
    public final View getRoot() {
        // Returns the ConstraintLayout, not the scroll view.
        return this.rootView;
    }
}
