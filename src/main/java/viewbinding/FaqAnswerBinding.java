/*
 * Keeps the three views handed to its constructor and does no inflating or lookup of its own, so
 * its builder decides which views they are; getRoot returns the given ConstraintLayout as it is.
 */
package viewbinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The FAQ answer (fragment_faq_answer): its picture and text. */
public final class FaqAnswerBinding implements ViewBinding {
    public final ImageView image;
    public final TextView text;
    public final ConstraintLayout rootView;

    public FaqAnswerBinding(ImageView image, TextView text, ConstraintLayout rootView) {
        this.image = image;
        this.text = text;
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
