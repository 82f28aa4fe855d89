/*
 * Keeps the main screen's root, bottom navigation, an anchor view and the floating button as
 * public final fields, each stored unchanged by the constructor. getRoot returns the root typed as
 * ConstraintLayout.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * View binding of layout fragment_main: the main screen's bottom navigation and scan button.
 */
public final class MainBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final BottomNavigationView bottomNav;
    /**
     * Typed as plain View; the binding gives it no behaviour of its own.
     */
    public final View bottomNavAnchor;
    public final FloatingActionButton fab;

    public MainBinding(ConstraintLayout rootView, BottomNavigationView bottomNav, View bottomNavAnchor, FloatingActionButton fab) {
        this.rootView = rootView;
        this.bottomNav = bottomNav;
        this.bottomNavAnchor = bottomNavAnchor;
        this.fab = fab;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
