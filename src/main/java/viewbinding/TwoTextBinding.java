/*
 * Stores a ConstraintLayout root and two TextViews: the first TextView argument becomes title and
 * the second title2, so swapping them compiles unnoticed. getRoot returns the root.
 */
package viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView title;
    public final TextView title2;

    public TwoTextBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.title = textView;
        this.title2 = textView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
