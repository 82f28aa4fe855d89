package app.onboarding2

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.callbacks.LambdaDispatcher
import app.core.AppServices
import app.databinding.NativeFullBinding
import app.databinding.ShimmerAdBinding
import app.ui.base.BaseBindingFragment
import app.util.ViewUtils
import app.viewmodel.NativeAdViewModel
import com.veltelix.ads.NativeAdView
import com.facebook.shimmer.ShimmerFrameLayout
import com.nordevio.plant.identifier.diagnosis.R

class NativeFullFragment : BaseBindingFragment<NativeFullBinding>() {
    /**
     * No locking; the view model is created on first access, from the activity's store.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelLazyFactory(this) { requireActivity() })

    /**
     * Inflated without a parent. id follows the lookup in progress, so the exception names the
     * first required view that is missing.
     */
    override fun createBinding(): NativeFullBinding {
        val view = layoutInflater.inflate(R.layout.fragment_native_full, null, false)
        var id = R.id.nativeAdView
        val nativeAdView = ViewUtils.findChildViewById(R.id.nativeAdView, view) as NativeAdView?
        if (nativeAdView != null) {
            id = R.id.shimmerView
            val shimmerView = ViewUtils.findChildViewById(R.id.shimmerView, view)
            if (shimmerView != null) {
                // The shimmer placeholder must contain every child view of its layout
                var shimmerChildId = R.id.ad_notification_view
                if (ViewUtils.findChildViewById(R.id.ad_notification_view, shimmerView) as ShimmerFrameLayout? != null) {
                    shimmerChildId = R.id.body
                    if (ViewUtils.findChildViewById(R.id.body, shimmerView) as TextView? != null) {
                        shimmerChildId = R.id.cta
                        if (ViewUtils.findChildViewById(R.id.cta, shimmerView) as ShimmerFrameLayout? != null) {
                            shimmerChildId = R.id.icon
                            if (ViewUtils.findChildViewById(R.id.icon, shimmerView) as ImageView? != null) {
                                shimmerChildId = R.id.primary
                                if (ViewUtils.findChildViewById(R.id.primary, shimmerView) as TextView? != null) {
                                    val shimmerBinding = ShimmerAdBinding(shimmerView as ConstraintLayout, 0)
                                    return NativeFullBinding(view as FrameLayout, nativeAdView, shimmerBinding)
                                }
                            }
                        }
                    }
                }
                // Reached when shimmerView exists but lacks a child; shimmerChildId names the
                // first absent one.
                val resourceName = shimmerView.resources.getResourceName(shimmerChildId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
        // Reached when nativeAdView or shimmerView is missing; id holds whichever lookup failed.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Bound to viewLifecycleOwner, so updates stop once the view is destroyed. Type 0 matches the
     * LambdaDispatcher cast in FunctionObserver.
     */
    override fun setupViews() {
        (viewModel as NativeAdViewModel).adItem.observe(
            viewLifecycleOwner,
            FunctionObserver(LambdaDispatcher(this, 6), 0)
        )
    }

    /**
     * Runs on every resume, not just the first show. The class simple name fills both screen_name
     * and screen_class.
     */
    override fun onResume() {
        super.onResume()
        val context = requireContext()
        val simpleName = NativeFullFragment::class.java.simpleName
        val analytics = AppServices(context).analyticsTracker().firebaseAnalytics()
        analytics.a(bundleOf("screen_name" to simpleName, "screen_class" to simpleName), "screen_view")
    }
}
