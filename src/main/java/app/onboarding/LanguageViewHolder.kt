package app.onboarding

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.LambdaDispatcher
import app.core3.RetrofitBuilder
import app.plantlist.ClickHandler
import com.norridor.data.model.LanguageSelector

/**
 * Row holder for a LanguageSelector; taps on the root layout end in onClick.
 */
class LanguageViewHolder(
    val binding: RetrofitBuilder,
    val onItemClick: LambdaDispatcher?
) : RecyclerView.ViewHolder(binding.root as RelativeLayout), View.OnClickListener {
    lateinit var item: LanguageSelector

    init {
        (binding.root as RelativeLayout).setOnClickListener(ClickHandler(this, 7))
    }

    /**
     * item is lateinit, so a click before the adapter binds a model would throw.
     */
    override fun onClick(view: View?) {
        onItemClick?.invoke(item)
    }

}
