package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageLinearBinding implements ViewBinding {
    public final LinearLayout container;
    public final ImageView image;
    public final ConstraintLayout rootView;

    /**
     * Stores the three views as given: the ImageView becomes image and the LinearLayout becomes
     * container. No lookup or null check.
     */
    public ImageLinearBinding(ConstraintLayout constraintLayout, ImageView imageView, LinearLayout linearLayout) {
        this.rootView = constraintLayout;
        this.image = imageView;
        this.container = linearLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
