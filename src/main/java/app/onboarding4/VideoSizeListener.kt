package app.onboarding4

import android.media.MediaPlayer
import android.widget.VideoView

/**
 * Scales a video view, once the video's size is known, so that the video covers the whole view at
 * its own aspect ratio (kind 1, the splash video).
 */
class VideoSizeListener(private val videoView: VideoView, private val kind: Int) : MediaPlayer.OnVideoSizeChangedListener {
    override fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
        if (kind != 1 || width == 0 || height == 0 || videoView.width == 0 || videoView.height == 0) return
        val viewRatio = videoView.width.toFloat() / videoView.height
        val videoRatio = width.toFloat() / height
        // The wider side is scaled up past the view, which crops it.
        if (videoRatio > viewRatio) videoView.scaleX = videoRatio / viewRatio else videoView.scaleY = viewRatio / videoRatio
    }
}
