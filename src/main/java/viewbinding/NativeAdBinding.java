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
    public final SimpleRootBinding footerView;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RecyclerView rvDisease;
    /**
     * suggestionHead and footerView are nested bindings; reach their views through getRoot.
     */
    @NonNull
    public final LinearRootBinding suggestionHead;
    @NonNull
    public final RecyclerView suggestionRecyclerView;
    @NonNull
    public final TextView textCloseAdBtn;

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
        this.rvDisease = rvDisease;
        this.icon = icon;
        this.adView = adView;
        this.suggestionRecyclerView = suggestionRecyclerView;
        this.suggestionHead = suggestionHead;
        this.footerView = footerView;
        this.frameLayout = frameLayout;
        this.textCloseAdBtn = textCloseAdBtn;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the ConstraintLayout, not adView.
        return this.rootView;
    }
}
