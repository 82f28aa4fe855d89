package viewbinding;

import android.view.View;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class VideoAnimBinding implements ViewBinding {
    public final LottieAnimationView anim;
    public final ConstraintLayout rootView;
    public final VideoView videoView;

    /**
     * Stores the root, the Lottie view and the VideoView as given. This class does nothing to
     * start or stop playback.
     */
    public VideoAnimBinding(ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView, VideoView videoView) {
        this.rootView = constraintLayout;
        this.anim = lottieAnimationView;
        this.videoView = videoView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
