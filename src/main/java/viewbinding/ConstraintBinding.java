/*
 * Wraps one ConstraintLayout with no child views. getRoot returns it whatever classId holds, since
 * case 0 and default share one branch.
 */
package viewbinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintBinding implements ViewBinding {
    public final int classId;
    public final ConstraintLayout rootView;

    public ConstraintBinding(ConstraintLayout constraintLayout, int classId) {
        this.classId = classId;
        this.rootView = constraintLayout;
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
