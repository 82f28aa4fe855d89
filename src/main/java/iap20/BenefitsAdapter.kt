/*
 * Defines the data of a benefit card and an adapter that inflates one card view per item. The
 * adapter fills each card's background, icon and text from the item's resource ids.
 */
package iap20

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import collection.BaseAdapter
import com.nordevio.plant.identifier.diagnosis.R

/** One benefit card of the 2.0 paywall: its background, icon and text. */
data class BenefitItem(@DrawableRes val bgRes: Int, @DrawableRes val iconRes: Int, @StringRes val textRes: Int)

/** The 2.0 paywall's benefit cards, drawn with the iap_v2_benefit_item_view card. */
class BenefitsAdapter : BaseAdapter() {
    override fun onCreateItemHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.iap_v2_benefit_item_view, parent, false)
        // After inflation the width is forced to WRAP_CONTENT, overriding the layout's own width,
        // so each card is only as wide as its content.
        view.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindItem(holder: RecyclerView.ViewHolder, item: Any) {
        // Every item handed to this adapter must be a BenefitItem; any other item throws
        // ClassCastException.
        val benefit = item as BenefitItem
        holder.itemView.setBackgroundResource(benefit.bgRes)
        holder.itemView.findViewById<ImageView>(R.id.item_img).setImageResource(benefit.iconRes)
        holder.itemView.findViewById<TextView>(R.id.text_top).setText(benefit.textRes)
    }
}
