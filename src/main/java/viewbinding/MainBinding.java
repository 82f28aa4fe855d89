/*
 * Groups the home tab's views under a NestedScrollView root: a nested card binding, a nested
 * banner binding, a native ad view and six entry views typed only as View. Everything comes
 * through the constructor and is stored without checks; getRoot returns the scroll view.
 */
package viewbinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.veltelix.ads.NativeAdView;

import common.CardBinding;

/** The home tab (R.layout.fragment_home). */
public final class MainBinding implements ViewBinding {
    /**
     * content (the weather card) and bannerBinding are nested bindings; reach the banner's views
     * through getRoot.
     */
    public final CardBinding content;
    public final NativeAdView adView;
    public final BannerBinding bannerBinding;
    public final NestedScrollView rootView;
    /**
     * The search bar and the five entry buttons are plain Views, so only View methods such as
     * setOnClickListener apply without a cast.
     */
    public final View searchBar;
    public final View identifyButton;
    public final View diagnoseButton;
    public final View careGuidesButton;
    public final View diseasesButton;
    public final View reminderButton;

    public MainBinding(NestedScrollView nestedScrollView, CardBinding cardBinding, BannerBinding bannerBinding, NativeAdView nativeAdView, View searchBar, View identifyButton, View diagnoseButton, View careGuidesButton, View diseasesButton, View reminderButton) {
        this.rootView = nestedScrollView;
        this.content = cardBinding;
        this.bannerBinding = bannerBinding;
        this.adView = nativeAdView;
        this.searchBar = searchBar;
        this.identifyButton = identifyButton;
        this.diagnoseButton = diagnoseButton;
        this.careGuidesButton = careGuidesButton;
        this.diseasesButton = diseasesButton;
        this.reminderButton = reminderButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
