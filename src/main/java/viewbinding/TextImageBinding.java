/*
 * Stores an ImageView, a TextView and the ConstraintLayout root, taking the root as the last
 * argument unlike most bindings here. It does no lookup or null check, and getRoot returns the
 * layout.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextImageBinding implements ViewBinding {
    public final ImageView icon;
    public final ConstraintLayout rootView;
    public final TextView textTo;

    public TextImageBinding(ImageView imageView, TextView textView, ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
        this.textTo = textView;
        this.icon = imageView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
