/*
 * Shows a full-screen native ad page inside onboarding, with a shimmer placeholder next to the ad
 * view. createBinding inflates the layout by hand and checks for each required view, throwing for
 * the first one that is absent. setupViews then observes the current page of the onboarding view
 * model, resolved in the activity's store so it is shared with the other onboarding screens, and
 * passes each change to NativeFullAdObserver. onResume logs a screen view under the class's simple
 * name.
 */
package app.onboarding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.helpers.AppUtils
import app.databinding.NativeFullBinding
import app.databinding.ShimmerAdBinding
import app.ui.base.BaseBindingFragment
import com.veltelix.ads.NativeAdView
import com.facebook.shimmer.ShimmerFrameLayout
import com.nordevio.plant.identifier.diagnosis.R

class NativeFullFragment : BaseBindingFragment<NativeFullBinding>() {
    /**
     * With LazyThreadSafetyMode.NONE there is no locking, so the first access must come from a
     * single thread. Because the owner is requireActivity, that first access must also happen
     * while the fragment is attached.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelLazyFactory(this) { requireActivity() })

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): NativeFullBinding {
        // Inflates with a null parent, so the root gets no layout params from a container; the
        // inflater and parent parameters go unused.
        val view = layoutInflater.inflate(R.layout.fragment_native_full, null, false)
        // id tracks the view currently being checked, so the final error names the first one
        // missing; for example, if nativeAdView is found but shimmerView is not, id is already
        // shimmerView when the throw below is reached.
        var id = R.id.nativeAdView
        val nativeAdView = ViewBindings.findChildViewById<View>(view, R.id.nativeAdView) as NativeAdView?
        if (nativeAdView != null) {
            id = R.id.shimmerView
            val shimmerView = ViewBindings.findChildViewById<View>(view, R.id.shimmerView)
            if (shimmerView != null) {
                // The shimmer placeholder must contain every child view of its layout
                var shimmerChildId = R.id.ad_notification_view
                if (ViewBindings.findChildViewById<View>(shimmerView, R.id.ad_notification_view) as ShimmerFrameLayout? != null) {
                    shimmerChildId = R.id.body
                    if (ViewBindings.findChildViewById<View>(shimmerView, R.id.body) as TextView? != null) {
                        shimmerChildId = R.id.cta
                        if (ViewBindings.findChildViewById<View>(shimmerView, R.id.cta) as ShimmerFrameLayout? != null) {
                            shimmerChildId = R.id.icon
                            if (ViewBindings.findChildViewById<View>(shimmerView, R.id.icon) as ImageView? != null) {
                                shimmerChildId = R.id.primary
                                if (ViewBindings.findChildViewById<View>(shimmerView, R.id.primary) as TextView? != null) {
                                    // These casts assume the shimmer root is a ConstraintLayout
                                    // and the layout root is a FrameLayout; any other root type
                                    // throws ClassCastException.
                                    val shimmerBinding = ShimmerAdBinding(shimmerView as ConstraintLayout)
                                    return NativeFullBinding(view as FrameLayout, nativeAdView, shimmerBinding)
                                }
                            }
                        }
                    }
                }
                // Reached only when shimmerView exists but one of its five children does not;
                // shimmerChildId then holds the first child that failed the check.
                val resourceName = shimmerView.resources.getResourceName(shimmerChildId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
        // Reached when nativeAdView or shimmerView itself is missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Bound to viewLifecycleOwner, so updates stop once the view is destroyed.
     */
    override fun setupViews() {
        (viewModel as OnboardingViewModel).currentPage.observe(
            viewLifecycleOwner,
            NativeFullAdObserver(this)
        )
    }

    override fun onResume() {
        super.onResume()
        // The class's own name is used as the screen name, so every instance logs under the same
        // label.
        val simpleName = NativeFullFragment::class.java.simpleName
        AppUtils.logScreenView(this, simpleName)
    }
}
