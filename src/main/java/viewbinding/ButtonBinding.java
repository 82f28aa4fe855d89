/*
 * Pairs a ConstraintLayout root with one MaterialButton. Both are stored as passed, with no lookup
 * or null check, and getRoot returns the layout.
 */
package viewbinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonBinding implements ViewBinding {
    public final MaterialButton button;
    public final ConstraintLayout rootView;

    public ButtonBinding(ConstraintLayout constraintLayout, MaterialButton materialButton) {
        this.rootView = constraintLayout;
        this.button = materialButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
