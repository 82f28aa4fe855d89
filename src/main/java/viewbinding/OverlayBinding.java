package viewbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class OverlayBinding implements ViewBinding {

    @NonNull
    public final ImageView close;

    @NonNull
    public final as.g contentFrame;

    @NonNull
    public final View darkOverlay;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final ConstraintLayout rootView;

    public OverlayBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View darkOverlay,
            @NonNull ImageView close,
            @NonNull ImageView headerImage,
            @NonNull as.g contentFrame) {
        this.rootView = rootView;
        this.darkOverlay = darkOverlay;
        this.close = close;
        this.headerImage = headerImage;
        this.contentFrame = contentFrame;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Always the rootView given to the constructor.
        return rootView;
    }
}
