/*
 * When a media player is prepared, attaches a video size change listener bound to the given
 * VideoView with code 1.
 */
package media.listeners;

import android.media.MediaPlayer;
import android.widget.VideoView;

import app.onboarding4.VideoSizeListener;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoView videoView;

    public VideoPreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.setOnVideoSizeChangedListener(new VideoSizeListener(videoView, 1));
    }
}
