package viewbinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.veltelix.ads.NativeAdView;

import common.CardBinding;
import common.ShimmerAdBinding;

public final class MainBinding implements ViewBinding {
    /**
     * bgLayout, quitButton, secondaryButton and secondaryText are nested bindings; reach their
     * views through getRoot.
     */
    public final ConstraintBinding bgLayout;
    public final View divider;
    public final ShimmerAdBinding inAppGallery;
    public final NativeAdView primaryBanner;
    public final View primaryButton;
    public final BannerBinding quitButton;
    public final BannerBinding secondaryButton;
    public final CardBinding secondaryCard;
    public final NestedScrollView rootView;
    public final SimpleRootBinding secondaryText;
    public final as.g tertiaryCard;

    /**
     * The first BannerBinding becomes quitButton and the second secondaryButton. Of the two plain
     * Views, view becomes divider and view2 becomes primaryButton. Swapping arguments of the same
     * type compiles silently.
     */
    public MainBinding(NestedScrollView nestedScrollView, ConstraintBinding constraintBinding, CardBinding cardBinding, ShimmerAdBinding shimmerAdBinding, BannerBinding bannerBinding, SimpleRootBinding simpleRootBinding, NativeAdView nativeAdView, BannerBinding bannerBinding2, View view, View view2, as.g callback) {
        this.rootView = nestedScrollView;
        this.bgLayout = constraintBinding;
        this.secondaryCard = cardBinding;
        this.inAppGallery = shimmerAdBinding;
        this.quitButton = bannerBinding;
        this.secondaryText = simpleRootBinding;
        this.primaryBanner = nativeAdView;
        this.secondaryButton = bannerBinding2;
        this.divider = view;
        this.primaryButton = view2;
        this.tertiaryCard = callback;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
