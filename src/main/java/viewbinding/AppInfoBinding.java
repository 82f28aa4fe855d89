/*
 * Holds the app info screen's root ConstraintLayout and three child views exactly as passed in. It
 * does no lookups or checks of its own, and getRoot returns the root typed as a ConstraintLayout,
 * so callers need no cast.
 */
package viewbinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The app info screen (fragment_app_info): the app's name and version and the back button. */
public final class AppInfoBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView appName;
    public final TextView appVersion;
    public final ImageView backButton;

    public AppInfoBinding(ConstraintLayout rootView, TextView appName, TextView appVersion, ImageView backButton) {
        this.rootView = rootView;
        this.appName = appName;
        this.appVersion = appVersion;
        this.backButton = backButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
