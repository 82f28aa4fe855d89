/*
 * Supplies a RecyclerView with one of two fixed page sets, chosen once by the constructor
 * argument: four subscription benefit cards or three onboarding video pages. `onCreateViewHolder`
 * inflates the layout for that mode, checks that each required child view exists, and wraps the
 * views in a generated binding and a holder. `onBindViewHolder` then casts the holder to the
 * matching type and fills it by position. Every branch keys off `pageType` rather than the view
 * type, so the holder built and the holder cast always agree. The item count must match the
 * positions handled in binding.
 */
package app.onboarding3

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.onboarding4.OnboardingViewHolder

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.TypefaceCompat
import androidx.viewbinding.ViewBindings
import com.nordevio.plant.identifier.diagnosis.R
import databinding.IapV2BenefitItemViewBinding
import databinding.OnboardVideoItemBinding

// pageType 0 shows the subscription benefit cards, any other value the onboarding videos.
class OnboardingAdapter(
    val pageType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * `p0` is the holder and `p1` is the adapter position. In mode 0, each of positions 0 to 3
     * gets its own background, icon, and pair of strings. One line is styled at weight 600 and
     * 15sp, the other at 400 and 14sp, and the emphasis alternates: positions 0 and 2 emphasise
     * `extra`, while 1 and 3 emphasise `extraTwo`.
     */
    override fun onBindViewHolder(p0: RecyclerView.ViewHolder, p1: Int) {
        when (pageType) {
            0 -> {
                // The cast holds because `onCreateViewHolder` returns a `BenefitViewHolder`
                // whenever `pageType` is 0. Every position sets the same properties, so a recycled
                // holder shows nothing left over from its previous position.
                if (p1 == 0) {
                    (p0 as BenefitViewHolder).binding.tertiary.background =
                        ContextCompat.getDrawable(
                            p0.binding.tertiary.context,
                            R.drawable.iap_v2_benefit_item_bg_1
                        )
                    p0.binding.secondary.setImageResource(R.drawable.ic_crown_iap_v2)
                    p0.binding.extraTwo.apply {
                        text = context.getString(R.string.free_access)
                        // `TypefaceCompat.create` takes a font family, a numeric weight and an
                        // italic flag. Here it builds Inter at weight 400, not italic, and the
                        // typeface is rebuilt on every bind.
                        typeface = TypefaceCompat.create(context, ResourcesCompat.getFont(context, R.font.inter), 400, false)
                        setTextColor(ContextCompat.getColor(context, R.color.primary_text_dark))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    }
                    p0.binding.extra.apply {
                        text = context.getString(R.string.all_features)
                        typeface = TypefaceCompat.create(context, ResourcesCompat.getFont(context, R.font.inter), 600, false)
                        setTextColor(ContextCompat.getColor(context, R.color.primary_text_dark))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    }
                } else if (p1 == 1) {
                    (p0 as BenefitViewHolder).binding.tertiary.background =
                        ContextCompat.getDrawable(
                            p0.binding.tertiary.context,
                            R.drawable.iap_v2_benefit_item_bg_2
                        )
                    p0.binding.secondary.setImageResource(R.drawable.ic_unlimited_iap_v2)
                    p0.binding.extraTwo.apply {
                        text = context.getString(R.string.unlimited)
                        typeface = TypefaceCompat.create(context, ResourcesCompat.getFont(context, R.font.inter), 600, false)
                        setTextColor(ContextCompat.getColor(context, R.color.primary_text_dark))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    }
                    p0.binding.extra.apply {
                        text = context.getString(R.string.plant_identification)
                        typeface = TypefaceCompat.create(context, ResourcesCompat.getFont(context, R.font.inter), 400, false)
                        setTextColor(ContextCompat.getColor(context, R.color.primary_text_dark))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    }
                } else if (p1 == 2) {
                    (p0 as BenefitViewHolder).binding.tertiary.background =
                        ContextCompat.getDrawable(
                            p0.binding.tertiary.context,
                            R.drawable.iap_v2_benefit_item_bg_3
                        )
                    p0.binding.secondary.setImageResource(R.drawable.ic_diagnose_over_iap_v2)
                    p0.binding.extraTwo.apply {
                        text = context.getString(R.string.diagnose_over)
                        typeface = TypefaceCompat.create(context, ResourcesCompat.getFont(context, R.font.inter), 400, false)
                        setTextColor(ContextCompat.getColor(context, R.color.primary_text_dark))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    }
                    p0.binding.extra.apply {
                        text = context.getString(R.string.one_hundred_diseases)
                        typeface = TypefaceCompat.create(context, ResourcesCompat.getFont(context, R.font.inter), 600, false)
                        setTextColor(ContextCompat.getColor(context, R.color.primary_text_dark))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    }
                } else if (p1 == 3) {
                    (p0 as BenefitViewHolder).binding.tertiary.background =
                        ContextCompat.getDrawable(
                            p0.binding.tertiary.context,
                            R.drawable.iap_v2_benefit_item_bg_4
                        )
                    p0.binding.secondary.setImageResource(R.drawable.ic_no_ads_iap_v2)
                    p0.binding.extraTwo.apply {
                        text = context.getString(R.string.no_annoy)
                        typeface = TypefaceCompat.create(context, ResourcesCompat.getFont(context, R.font.inter), 600, false)
                        setTextColor(ContextCompat.getColor(context, R.color.primary_text_dark))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    }
                    p0.binding.extra.apply {
                        text = context.getString(R.string.ads)
                        typeface = TypefaceCompat.create(context, ResourcesCompat.getFont(context, R.font.inter), 400, false)
                        setTextColor(ContextCompat.getColor(context, R.color.primary_text_dark))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    }
                }
            }
            else -> {
                // Positions 0, 1 and 2 map to `onboard_vid_1`, `onboard_vid_2` and
                // `onboard_vid_3`. The second argument passed to `showVideo` equals the position.
                // Any other position would leave the holder untouched.
                if (p1 == 0) {
                    (p0 as OnboardingViewHolder).let {
                        it.showVideo(
                            R.raw.onboard_vid_1,
                            0
                        )
                    }
                } else if (p1 == 1) {
                    (p0 as OnboardingViewHolder).let {
                        it.showVideo(
                            R.raw.onboard_vid_2,
                            1
                        )
                    }
                } else if (p1 == 2) {
                    (p0 as OnboardingViewHolder).let {
                        it.showVideo(
                            R.raw.onboard_vid_3,
                            2
                        )
                    }
                }
            }
        }
    }

    /**
     * The count must match the bind branches: 4 positions (0 to 3) in mode 0 and 3 positions (0 to
     * 2) otherwise. Raising a count without adding a branch would leave recycled holders showing
     * stale content.
     */
    override fun getItemCount(): Int {
        if (pageType == 0) {
            return 4
        }
        return 3
    }

    /**
     * `p1` is the view type and is ignored; only `pageType` decides the layout and holder class.
     * The layout is inflated with `attachToRoot` set to false because RecyclerView attaches item
     * views itself.
     */
    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        when (pageType) {
            0 -> {
                val view = LayoutInflater.from(p0.context).inflate(R.layout.iap_v2_benefit_item_view, p0, false)
                // Tracks the view looked up last, for the error message if it is missing
                var missingId = R.id.item_img
                // Lookups run in the order `item_img`, `item_text`, `text_bottom`, `text_top`.
                // `missingId` is updated just before each lookup, so the first null result leaves
                // it naming the absent view.
                val itemImg = ViewBindings.findChildViewById<View>(view, R.id.item_img) as ImageView?
                if (itemImg != null) {
                    missingId = R.id.item_text
                    // `item_text` is only checked for presence; its view is not passed to the
                    // binding.
                    if (ViewBindings.findChildViewById<View>(view, R.id.item_text) as LinearLayout? != null) {
                        // Casting the root throws `ClassCastException` if the layout's root is not
                        // a `ConstraintLayout`. The same root object is then passed in two
                        // argument positions of the binding constructor.
                        val layout = view as ConstraintLayout
                        missingId = R.id.text_bottom
                        val textBottom = ViewBindings.findChildViewById<View>(view, R.id.text_bottom) as TextView?
                        if (textBottom != null) {
                            missingId = R.id.text_top
                            val textTop = ViewBindings.findChildViewById<View>(view, R.id.text_top) as TextView?
                            if (textTop != null) {
                                val bind = IapV2BenefitItemViewBinding(layout, itemImg, layout, textBottom, textTop)
                                return BenefitViewHolder(bind)
                            }
                        }
                    }
                }
                // `getResourceName` turns the numeric ID into its "package:type/entry" form for a
                // readable message.
                val resourceName = view.resources.getResourceName(missingId)
                // For example, if `text_top` is absent, `missingId` was set to `R.id.text_top`
                // just before its lookup, so the message names that view.
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
            else -> {
                // The video layout needs only two children, looked up in the order `img_view`,
                // then `video_view`.
                val view = LayoutInflater.from(p0.context).inflate(R.layout.onboard_video_item, p0, false)
                // Tracks the view looked up last, for the error message if it is missing
                var missingId = R.id.img_view
                val imgView = ViewBindings.findChildViewById<View>(view, R.id.img_view) as ImageView?
                if (imgView != null) {
                    missingId = R.id.video_view
                    // Reaching this lookup means `img_view` was found, so a failure from here on
                    // reports `video_view`.
                    val videoView = ViewBindings.findChildViewById<View>(view, R.id.video_view) as VideoView?
                    if (videoView != null) {
                        // As in the benefit branch, a root that is not a `ConstraintLayout` throws
                        // here instead of reaching the missing-view message.
                        val bind2 = OnboardVideoItemBinding(view as ConstraintLayout, imgView, videoView)
                        return OnboardingViewHolder(bind2)
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
        }
    }
}
