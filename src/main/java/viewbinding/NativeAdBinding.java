/*
 * Holds a screen's views under a ConstraintLayout root: two RecyclerViews, an image, a native ad
 * view, a frame, a text and two nested bindings. All come through the constructor and are stored
 * without lookup or null check; getRoot returns the root.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veltelix.ads.NativeAdView;

public final class NativeAdBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final NativeAdView adView;
    @NonNull
    public final SimpleRootBinding footerBinding;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final ImageView iapBtn;
    @NonNull
    public final RecyclerView recycler;
    /**
     * popularPlantLoading and footerBinding are nested bindings; reach their views through getRoot.
     */
    @NonNull
    public final LinearRootBinding popularPlantLoading;
    @NonNull
    public final RecyclerView listB;
    @NonNull
    public final TextView text;

    /**
     * Parameter names differ from the fields: rvDisease becomes recycler, icon becomes iapBtn and
     * suggestionRecyclerView becomes listB. Likewise suggestionHead becomes popularPlantLoading
     * and textCloseAdBtn becomes text. Both RecyclerView arguments share a type, so swapping them
     * compiles silently.
     */
    public NativeAdBinding(
            @NonNull final ConstraintLayout rootView2, 
            @NonNull final RecyclerView rvDisease, 
            @NonNull final ImageView icon, 
            @NonNull final NativeAdView adView, 
            @NonNull final RecyclerView suggestionRecyclerView, 
            @NonNull final LinearRootBinding suggestionHead, 
            @NonNull final SimpleRootBinding footerView, 
            @NonNull final FrameLayout frameLayout, 
            @NonNull final TextView textCloseAdBtn) {
        this.rootView = rootView2;
        this.recycler = rvDisease;
        this.iapBtn = icon;
        this.adView = adView;
        this.listB = suggestionRecyclerView;
        this.popularPlantLoading = suggestionHead;
        this.footerBinding = footerView;
        this.frame = frameLayout;
        this.text = textCloseAdBtn;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
