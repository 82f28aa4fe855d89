/*
 * Binds one onboarding page: a thumbnail ImageView (secondary) and a VideoView (extra). showVideo
 * shows the thumbnail for the page, sets the video view's background and loads the video from a
 * raw resource URI, leaving what happens once it is prepared to VideoPreparedListener. resetVideo
 * shows the thumbnail again, stops playback and restores the background. Both pick the thumbnail
 * by position: 0, 1 and 2 map to ic_ob_thumb_1, ic_ob_thumb_2 and ic_ob_thumb_3.
 */
package app.onboarding4

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.nordevio.plant.identifier.diagnosis.R
import coil.Coil
import coil.request.ImageRequest
import databinding.OnboardVideoItemBinding
import media.listeners.VideoPreparedListener

/**
 * The root view of the holder is binding.primary.
 */
class OnboardingViewHolder(val binding: OnboardVideoItemBinding) : RecyclerView.ViewHolder(binding.primary) {

    /**
     * Nothing here calls start(); this method only loads the video and hooks up the listener.
     */
    fun showVideo(videoResId: Int, position: Int) {
        val binding = this.binding
        val ivThumbnail = binding.secondary
        // The thumbnail becomes visible before the video is set up, so the page shows the image
        // while the video is prepared.
        ivThumbnail.visibility = View.VISIBLE

        // A position outside 0 to 2 enqueues no request, so the thumbnail keeps whatever image it
        // already had.
        when (position) {
            0 -> {
                val imageLoader = Coil.imageLoader(ivThumbnail.context)
                val request = ImageRequest.Builder(ivThumbnail.context)
                request.data(R.drawable.ic_ob_thumb_1)
                request.target(ivThumbnail)
                imageLoader.enqueue(request.build())
            }
            1 -> {
                val imageLoader = Coil.imageLoader(ivThumbnail.context)
                val request = ImageRequest.Builder(ivThumbnail.context)
                request.data(R.drawable.ic_ob_thumb_2)
                request.target(ivThumbnail)
                imageLoader.enqueue(request.build())
            }
            2 -> {
                val imageLoader = Coil.imageLoader(ivThumbnail.context)
                val request = ImageRequest.Builder(ivThumbnail.context)
                request.data(R.drawable.ic_ob_thumb_3)
                request.target(ivThumbnail)
                imageLoader.enqueue(request.build())
            }
        }

        val vvOnboarding = binding.extra
        vvOnboarding.setBackgroundResource(R.color.primary_text_light)
        vvOnboarding.setVideoURI(
            Uri.parse("android.resource://${vvOnboarding.context.packageName}/$videoResId")
        )
        // Handling after the video is prepared is delegated to VideoPreparedListener, which is
        // given the view.
        vvOnboarding.setOnPreparedListener(VideoPreparedListener(vvOnboarding))
    }

    /**
     * Must be given the same position as showVideo so that the same thumbnail comes back.
     */
    fun resetVideo(position: Int) {
        val binding = this.binding
        val ivThumbnail = binding.secondary
        ivThumbnail.visibility = View.VISIBLE

        when (position) {
            0 -> {
                val imageLoader = Coil.imageLoader(ivThumbnail.context)
                val request = ImageRequest.Builder(ivThumbnail.context)
                request.data(R.drawable.ic_ob_thumb_1)
                request.target(ivThumbnail)
                imageLoader.enqueue(request.build())
            }
            1 -> {
                val imageLoader = Coil.imageLoader(ivThumbnail.context)
                val request = ImageRequest.Builder(ivThumbnail.context)
                request.data(R.drawable.ic_ob_thumb_2)
                request.target(ivThumbnail)
                imageLoader.enqueue(request.build())
            }
            2 -> {
                val imageLoader = Coil.imageLoader(ivThumbnail.context)
                val request = ImageRequest.Builder(ivThumbnail.context)
                request.data(R.drawable.ic_ob_thumb_3)
                request.target(ivThumbnail)
                imageLoader.enqueue(request.build())
            }
        }

        val vvOnboarding = binding.extra
        // stopPlayback releases the player, so playing again needs showVideo, which sets the URI
        // anew.
        vvOnboarding.stopPlayback()
        vvOnboarding.setBackgroundResource(R.color.primary_text_light)
    }
}
