/*
 * Carries a list of Faq items and a total count between Android components as a Parcelable. Fields
 * are written and read in one fixed order. Nothing here checks total against the list size.
 */
package com.nordevio.plant_identifier_diagnosis.domain.model.faq

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class FaqResult(
    var faqs: List<Faq>? = null,
    var total: Int? = null
) : Parcelable, Cloneable, Serializable {
    // Each nullable value is preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { Faq.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same faqs list instance.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val faqs = this.faqs
        if (faqs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(faqs.size)
            // Items are written without a class name or per-item flag, which matches the
            // constructor rebuilding each one straight through Faq.CREATOR.
            for (faq in faqs) {
                faq.writeToParcel(parcel, flags)
            }
        }
        val total = this.total
        if (total == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(total)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FaqResult> {
        override fun createFromParcel(parcel: Parcel): FaqResult {
            return FaqResult(parcel)
        }

        override fun newArray(size: Int): Array<FaqResult?> {
            return arrayOfNulls(size)
        }
    }
}
