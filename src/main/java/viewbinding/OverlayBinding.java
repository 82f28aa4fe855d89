/*
 * Inflates the captured image layout and binds it in one step. inflate builds the view tree, find
 * looks up the dark overlay, the two icons and the five views of the framed photo, and the
 * constructor stores them. A missing id ends the call with a NullPointerException naming it, so a
 * returned binding has every field set. Content only groups the frame's views and holds no logic.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordevio.plant.identifier.diagnosis.R;

/**
 * Binding of fragment_captured_image: the scanning screen's photo, its back button, and the
 * framed photo with the identifying or diagnosing animation.
 */
public final class OverlayBinding implements ViewBinding {

    @NonNull
    public final ImageView iconEnd;

    @NonNull
    public final Content content;

    /**
     * Typed only as View, so whatever view class carries dark_overlay passes the cast.
     */
    @NonNull
    public final View darkOverlay;

    @NonNull
    public final ImageView iconStart;

    @NonNull
    public final ConstraintLayout rootView;

    public OverlayBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View darkOverlay,
            @NonNull ImageView iconEnd,
            @NonNull ImageView iconStart,
            @NonNull Content content) {
        this.rootView = rootView;
        this.darkOverlay = darkOverlay;
        this.iconEnd = iconEnd;
        this.iconStart = iconStart;
        this.content = content;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** The framed photo with the identifying and diagnosing animations. */
    public static final class Content {
        public final FrameLayout frame;
        public final ImageView plantImage;
        public final TextView identifyingText;
        public final View identifyingAnim;
        public final View diagnosingAnim;

        public Content(FrameLayout frame, ImageView plantImage, TextView identifyingText, View identifyingAnim, View diagnosingAnim) {
            this.frame = frame;
            this.plantImage = plantImage;
            this.identifyingText = identifyingText;
            this.identifyingAnim = identifyingAnim;
            this.diagnosingAnim = diagnosingAnim;
        }
    }

    /**
     * When attachToParent is true and parent is non-null, LayoutInflater returns parent rather
     * than the inflated layout. In that case the cast to ConstraintLayout and every lookup below
     * run on parent.
     */
    @NonNull
    public static OverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_captured_image, parent, attachToParent);
        return new OverlayBinding(
                (ConstraintLayout) root,
                find(root, R.id.dark_overlay),
                find(root, R.id.icon_end),
                find(root, R.id.icon_start),
                new Content(find(root, R.id.frame), find(root, R.id.plant_image), find(root, R.id.identifying_text),
                        find(root, R.id.identifying_anim), find(root, R.id.diagnosing_anim)));
    }

    /**
     * A null lookup throws with the id's resource name. Otherwise the view is cast to the type the
     * calling argument expects, so a view of the wrong class throws ClassCastException there.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
