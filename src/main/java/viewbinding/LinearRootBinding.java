/*
 * Wraps one LinearLayout root with no child views. getRoot returns it for any classId, since case
 * 0 and default share a branch.
 */
package viewbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearRootBinding implements ViewBinding {
    public final int classId;
    public final LinearLayout rootView;

    public LinearRootBinding(LinearLayout linearLayout, int classId) {
        this.classId = classId;
        this.rootView = linearLayout;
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
