/*
 * Pairs a Lottie animation view and a VideoView under a ConstraintLayout root. The constructor
 * stores them as passed, with no lookup or null check. getRoot returns only the root, so callers
 * reach the two media views through the fields.
 */
package viewbinding;

import android.view.View;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class VideoAnimBinding implements ViewBinding {
    public final LottieAnimationView animation;
    public final ConstraintLayout rootView;
    public final VideoView video;

    public VideoAnimBinding(ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView, VideoView videoView) {
        this.rootView = constraintLayout;
        this.animation = lottieAnimationView;
        this.video = videoView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
