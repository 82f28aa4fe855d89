/*
 * Checks that an inflated banner layout holds its four required children, then wraps the root
 * ConstraintLayout. If a child is missing, it throws a NullPointerException naming the first
 * missing id. The child views are only checked by bind and never kept, so the binding stores
 * nothing but the root and classId.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.nordevio.plant.identifier.diagnosis.R;

public final class BannerBinding implements ViewBinding {
    /**
     * Only picks a branch in getRoot, where case 0 and default both return rootView, so any value
     * gives the same root. bind always passes 0.
     */
    public final int classId;
    public final ConstraintLayout rootView;

    public BannerBinding(ConstraintLayout constraintLayout, int classId) {
        this.classId = classId;
        this.rootView = constraintLayout;
    }

    /**
     * Checks the children in a fixed order: arrow_right, banner_bg, iap_banner_anim_view,
     * text_content. Each found view is cast to its expected type, compared to null and then
     * dropped. The root is cast to ConstraintLayout only after all four are found.
     */
    public static BannerBinding bind(View view) {
        // id is moved on before each lookup, so on failure it holds the id that was not found. For
        // example, if banner_bg is missing, id is banner_bg when control drops to the throw.
        int id = R.id.arrow_right;
        if (((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.arrow_right)) != null) {
            id = R.id.banner_bg;
            if (((ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.banner_bg)) != null) {
                id = R.id.iap_banner_anim_view;
                if (((LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.iap_banner_anim_view)) != null) {
                    id = R.id.text_content;
                    if (((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.text_content)) != null) {
                        return new BannerBinding((ConstraintLayout) view, 0);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        switch (this.classId) {
            case 0:
            default:
                return this.rootView;
        }
    }
}
