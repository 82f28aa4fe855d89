/*
 * Stores a ConstraintLayout root, an ImageView and a TextView as passed, with no lookup or null
 * check. classId only picks a switch branch in getRoot, and both branches return the root, so its
 * value does not change the result.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding implements ViewBinding {
    public final int classId;
    public final ImageView iconImage;
    public final TextView iconText;
    public final ConstraintLayout rootView;

    public ImageTextBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, int classId) {
        this.classId = classId;
        this.rootView = constraintLayout;
        this.iconImage = imageView;
        this.iconText = textView;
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
