package app.onboarding3

import androidx.recyclerview.widget.RecyclerView
import databinding.IapV2BenefitItemViewBinding

/** Holder of one subscription benefit card (OnboardingAdapter page type 0). */
class BenefitViewHolder(val binding: IapV2BenefitItemViewBinding) : RecyclerView.ViewHolder(binding.root)
