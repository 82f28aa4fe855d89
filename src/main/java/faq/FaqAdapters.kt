package faq

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import collection.BaseAdapter
import com.nordevio.plant_identifier_diagnosis.model.network.faq.Faq

/** A row of text: the question of a FAQ, a tag, a language. */
internal class TextRowHolder(parent: ViewGroup, paddingDp: Float) : RecyclerView.ViewHolder(TextView(parent.context)) {
    val text = itemView as TextView

    init {
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, parent.resources.displayMetrics).toInt()
        text.setPadding(px, px, px, px)
        text.textSize = 16f
        text.layoutParams = RecyclerView.LayoutParams(
            if (paddingDp > 8f) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}

/** The FAQ list's rows: each FAQ's question; a tap goes to [listener]. */
class FaqAdapter : BaseAdapter() {
    var listener: ((Faq) -> Unit)? = null

    override fun onCreateItemHolder(parent: ViewGroup): RecyclerView.ViewHolder = TextRowHolder(parent, 16f)

    override fun onBindItem(holder: RecyclerView.ViewHolder, item: Any) {
        val faq = item as Faq
        (holder as TextRowHolder).text.text = faq.question
        holder.itemView.setOnClickListener { listener?.invoke(faq) }
    }
}

/** A FAQ's tags as "#tag"; a tap goes to [onItemClick] with the tag. */
class FaqTagAdapter : BaseAdapter() {
    var onItemClick: ((String) -> Unit)? = null

    override fun onCreateItemHolder(parent: ViewGroup): RecyclerView.ViewHolder = TextRowHolder(parent, 6f)

    override fun onBindItem(holder: RecyclerView.ViewHolder, item: Any) {
        val tag = item as String
        (holder as TextRowHolder).text.text = "#$tag"
        holder.itemView.setOnClickListener { onItemClick?.invoke(tag) }
    }
}

/** The questions under one tag; a tap goes to [onItemClick] with the FAQ. */
class FaqQuestionAdapter : BaseAdapter() {
    var onItemClick: ((com.nordevio.plant_identifier_diagnosis.domain.model.faq.Faq) -> Unit)? = null

    override fun onCreateItemHolder(parent: ViewGroup): RecyclerView.ViewHolder = TextRowHolder(parent, 16f)

    override fun onBindItem(holder: RecyclerView.ViewHolder, item: Any) {
        val faq = item as com.nordevio.plant_identifier_diagnosis.domain.model.faq.Faq
        (holder as TextRowHolder).text.text = faq.question
        holder.itemView.setOnClickListener { onItemClick?.invoke(faq) }
    }
}
