/*
 * Shows one onboarding page, with a title and an image taken from an OnboardingItem in the
 * fragment's arguments. createBinding inflates the layout and checks its two views by hand, and a
 * missing view causes a NullPointerException that names it. setupListeners reads the item under
 * ONBOARDING_ITEM, sets the title from its string resource and loads the image with Glide.
 * onResume logs a screen view.
 */
package app.onboarding2

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.helpers.AppUtils
import app.databinding.OnboardingImageBinding
import app.ui.base.BaseBindingFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.norridor.data.model.OnboardingItem
import com.nordevio.plant.identifier.diagnosis.R

class OnboardingImageFragment : BaseBindingFragment<OnboardingImageBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): OnboardingImageBinding {
        // Inflates with a null parent, so the root gets no layout params from a container; the
        // passed inflater and parent are ignored.
        val view = layoutInflater.inflate(R.layout.fragment_onboarding_image, null, false)
        // id is advanced before each lookup, so the exception below names the first view not
        // found.
        var id = R.id.iv_onboarding
        val ivOnboarding = ViewBindings.findChildViewById<View>(view, R.id.iv_onboarding) as AppCompatImageView?
        if (ivOnboarding != null) {
            id = R.id.tv_title_onboarding
            val tvTitleOnboarding = ViewBindings.findChildViewById<View>(view, R.id.tv_title_onboarding) as TextView?
            if (tvTitleOnboarding != null) {
                return OnboardingImageBinding(view as ConstraintLayout, ivOnboarding, tvTitleOnboarding)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun setupListeners() {
        // With no arguments or no stored item, nothing is set and both views keep whatever the
        // layout defines.
        val item = arguments?.getParcelable<OnboardingItem>("ONBOARDING_ITEM")
        item?.let {
            // A null title resource gives an empty title; a non-null one must be a valid string
            // resource, or getString throws.
            binding.tvTitleOnboarding.text = it.title?.let { res -> getString(res) } ?: ""
            // The image view is made visible even when imageRes is null, in which case no image is
            // loaded into it.
            binding.ivOnboarding.visibility = View.VISIBLE
            it.imageRes?.let { imageRes ->
                val imageView = binding.ivOnboarding
                // Thumbnail request for while the full image loads; it names no image of its own
                val thumbnail = Glide.with(imageView).`as`(Drawable::class.java)
                // Glide.with(imageView) ties the request to the lifecycle of whatever hosts the
                // view.
                Glide.with(imageView).load(imageRes).thumbnail(thumbnail).into(imageView)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val simpleName = OnboardingImageFragment::class.java.simpleName
        AppUtils.logScreenView(this, simpleName)
    }
}
