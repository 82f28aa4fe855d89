/*
 * Wraps one ConstraintLayout root with no child views. classId picks a switch branch in getRoot,
 * but case 0 and default both return the root.
 */
package viewbinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SimpleRootBinding implements ViewBinding {
    public final int classId;
    public final ConstraintLayout rootView;

    public SimpleRootBinding(ConstraintLayout constraintLayout, int classId) {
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
