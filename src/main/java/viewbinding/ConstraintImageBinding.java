/*
 * Stores a ConstraintLayout root and one ImageView exactly as passed, with no lookup or null
 * check. getRoot returns the layout.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintImageBinding implements ViewBinding {
    public final ImageView icon;
    public final ConstraintLayout rootView;

    public ConstraintImageBinding(ConstraintLayout constraintLayout, ImageView imageView) {
        this.rootView = constraintLayout;
        this.icon = imageView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
