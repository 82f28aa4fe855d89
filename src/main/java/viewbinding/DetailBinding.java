package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import app.realm.support.t0_2;

/**
 * No argument is checked, so nulls are stored unchanged.
 */
public final class DetailBinding implements ViewBinding {
    public final app.core3.RetrofitBuilder adContainer;
    public final FrameLayout adFrame;
    public final ShapeableImageView adSection;
    public final AppBarLayout appBar;
    public final ShapeableImageView footerBg;
    public final FrameLayout footerFrame;
    public final as.g footerSlot;
    /**
     * footerView is a nested OtherDiseasesBinding, not a View; its getRoot gives the view.
     */
    public final OtherDiseasesBinding footerView;
    public final ImageView icon;
    public final ImageView mainHeaderImage;
    public final CoordinatorLayout rootView;
    public final TextView textCloseAdBtn;
    public final TextView title;
    public final TextView titleSuggestion;
    public final Toolbar toolbar;
    public final t0_2 topHeader;

    /**
     * Sixteen arguments, in an order unlike the fields. logo is stored as icon. Some arguments
     * share a type: adSection and footerBg are ShapeableImageViews, adFrame and footerFrame are
     * FrameLayouts, and title, textCloseAdBtn and titleSuggestion are TextViews. Swapping any of
     * these still compiles.
     */
    public DetailBinding(
            final CoordinatorLayout rootView,
            final TextView title,
            final t0_2 topHeader,
            final AppBarLayout appBar,
            final ImageView logo,
            final ShapeableImageView adSection,
            final FrameLayout adFrame,
            final as.g footerSlot,
            final TextView textCloseAdBtn,
            final TextView titleSuggestion,
            final ImageView mainHeaderImage,
            final OtherDiseasesBinding footerView,
            final app.core3.RetrofitBuilder adContainer,
            final FrameLayout footerFrame,
            final ShapeableImageView footerBg,
            final Toolbar toolbar) {
        this.rootView = rootView;
        this.title = title;
        this.topHeader = topHeader;
        this.appBar = appBar;
        this.icon = logo;
        this.adSection = adSection;
        this.adFrame = adFrame;
        this.footerSlot = footerSlot;
        this.textCloseAdBtn = textCloseAdBtn;
        this.titleSuggestion = titleSuggestion;
        this.mainHeaderImage = mainHeaderImage;
        this.footerView = footerView;
        this.adContainer = adContainer;
        this.footerFrame = footerFrame;
        this.footerBg = footerBg;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
