/*
 * Composes the More tab from three nested bindings under a ConstraintLayout root; the constructor
 * only stores the four references. getRoot returns that root as ConstraintLayout, while each
 * section's own views are reached through its binding's fields.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import area.FunctionAreaBinding;
import panel.SettingsBinding;
import viewbinding.BannerBinding;

/** The More tab (fragment_more): the IAP banner, the feature shortcuts and the settings rows. */
public final class MoreBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final BannerBinding iapBannerMore;
    public final FunctionAreaBinding function;
    public final SettingsBinding settings;

    public MoreBinding(ConstraintLayout rootView, BannerBinding iapBannerMore, FunctionAreaBinding function, SettingsBinding settings) {
        this.rootView = rootView;
        this.iapBannerMore = iapBannerMore;
        this.function = function;
        this.settings = settings;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
