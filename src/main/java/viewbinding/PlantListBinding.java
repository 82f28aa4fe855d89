package viewbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import common.ShimmerAdBinding;

public final class PlantListBinding implements ViewBinding {
    public final ShimmerAdBinding adapterGalleryShimmer;
    public final ImageView plantImage;
    public final ConstraintLayout rootView;
    public final RecyclerView rvGallery;
    public final NestedScrollView  plantListScrollView;

    /**
     * Stores references only. adapterGalleryShimmer is a nested binding, not a View. No argument
     * is checked for null.
     */
    public PlantListBinding(ConstraintLayout constraintLayout, ImageView imageView, RecyclerView recyclerView, ShimmerAdBinding shimmerAdBinding, NestedScrollView nestedScrollView) {
        this.rootView = constraintLayout;
        this.plantImage = imageView;
        this.rvGallery = recyclerView;
        this.adapterGalleryShimmer = shimmerAdBinding;
        this.plantListScrollView = nestedScrollView;
    }

    @Override
    public final View getRoot() {
        // Returns the ConstraintLayout passed first, not the scroll view.
        return this.rootView;
    }
}
