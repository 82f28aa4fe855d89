/*
 * Holds one pack's product id, texts and two optional numbers, and moves it across Parcel
 * boundaries. writeToParcel and the Parcel constructor walk the same eleven fields in the same
 * order. Strings go through writeString and readString directly. Each Double gets an int presence
 * flag first, because a raw double slot cannot hold null. Iap20Page writes and reads packs inline
 * through these two methods, so any layout change here affects pages too.
 */
package com.nordevio.plant_identifier_diagnosis.domain.model.iap.v20

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class Iap20Pack(
    var productId: String? = null,
    var label: String? = null,
    var title: String? = null,
    var des1: String? = null,
    var des2Top: String? = null,
    var des2Bottom: String? = null,
    var des2Center: String? = null,
    var divisor: Double? = null,
    var ctaText: String? = null,
    var extraText: String? = null,
    var saleOff: Double? = null,
) : Parcelable, Cloneable, Serializable {
    /**
     * Argument order must match writeToParcel exactly. Swapping two strings would silently swap
     * their values, and a misplaced flag would shift every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble()
    ) {
    }

    public override fun clone(): Any {
        return super.clone()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(label)
        parcel.writeString(title)
        parcel.writeString(des1)
        parcel.writeString(des2Top)
        parcel.writeString(des2Bottom)
        parcel.writeString(des2Center)
        // The field is copied to a local so the null check smart-casts. For example, divisor =
        // null with saleOff = 0.3 writes 0 here, and later 1 then 0.3.
        val divisor = this.divisor
        if (divisor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(divisor)
        }
        parcel.writeString(ctaText)
        parcel.writeString(extraText)
        val saleOff = this.saleOff
        if (saleOff == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(saleOff)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Iap20Pack> {
        override fun createFromParcel(parcel: Parcel): Iap20Pack {
            return Iap20Pack(parcel)
        }

        override fun newArray(size: Int): Array<Iap20Pack?> {
            return arrayOfNulls(size)
        }
    }
}
