/*
 * Holds a collapsing header screen's views under a CoordinatorLayout root. These are an
 * AppBarLayout, background and banner images, a FrameLayout, a banner container, two texts, a
 * close image, a Toolbar, and a nested OtherDiseasesBinding for the body. Every reference comes
 * through the constructor, nothing is looked up or checked here, and getRoot returns the
 * coordinator layout.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;

public final class CollapsingHeaderBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final app.core3.MultiPurposeHolder bannerContainer;
    @NonNull
    public final ImageView bg;
    @NonNull
    public final ShapeableImageView collapseBanner;
    @NonNull
    public final FrameLayout collapseFrame;
    @NonNull
    public final ImageView closeImg;
    /**
     * A nested binding, not a View. Its RecyclerView is reached through its photoList field and
     * its LinearLayout through its getRoot.
     */
    @NonNull
    public final OtherDiseasesBinding contentLayout;
    @NonNull
    public final TextView scientific;
    @NonNull
    public final TextView title;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Argument order differs from field order: bannerContainer is the sixth argument and closeImg
     * the ninth. scientific and title are both TextViews, and bg and closeImg are both ImageViews,
     * so swapping either pair compiles and only shows at runtime.
     */
    public CollapsingHeaderBinding(
            @NonNull final CoordinatorLayout rootView,
            @NonNull final AppBarLayout appBar,
            @NonNull final ImageView bg,
            @NonNull final ShapeableImageView collapseBanner,
            @NonNull final FrameLayout collapseFrame,
            @NonNull final app.core3.MultiPurposeHolder bannerContainer,
            @NonNull final TextView scientific,
            @NonNull final TextView title,
            @NonNull final ImageView closeImg,
            @NonNull final OtherDiseasesBinding contentLayout,
            @NonNull final Toolbar collapseToolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.bannerContainer = bannerContainer;
        this.bg = bg;
        this.collapseBanner = collapseBanner;
        this.collapseFrame = collapseFrame;
        this.closeImg = closeImg;
        this.scientific = scientific;
        this.title = title;
        this.contentLayout = contentLayout;
        this.toolbar = collapseToolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

}
