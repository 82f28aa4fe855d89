package viewbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout fragment_my_plant: the My Plants tab's root and its IAP button.
 */
public final class MyPlantBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView iapBtn;

    public MyPlantBinding(ConstraintLayout rootView, ImageView iapBtn) {
        this.rootView = rootView;
        this.iapBtn = iapBtn;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
