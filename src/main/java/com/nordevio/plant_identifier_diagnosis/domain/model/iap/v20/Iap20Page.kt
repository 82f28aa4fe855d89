/*
 * Describes a page with a title, a subtitle, up to three Iap20Pack entries and an optional
 * selected-pack number, as an IapPage subtype that IapConfig can hold. Parcelling nests each pack
 * inline: a 0/1 flag, then the pack's own fields through Iap20Pack.writeToParcel, read back with
 * Iap20Pack.CREATOR. Changes to the pack layout must therefore stay in step in both classes.
 */
package com.nordevio.plant_identifier_diagnosis.domain.model.iap.v20

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.nordevio.plant_identifier_diagnosis.domain.model.iap.IapPage

@Keep
class Iap20Page(
    var title: String? = null,
    var subTitle: String? = null,
    var pack1: Iap20Pack? = null,
    var pack2: Iap20Pack? = null,
    var pack3: Iap20Pack? = null,
    var selectedPack: Int? = null,
) : IapPage() {
    /**
     * Reads follow the write order: two strings, three flag-and-pack pairs, then selectedPack's
     * flag and value. For example, with only pack2 set, the flags read are 0, then 1 followed by
     * pack2's fields, then 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Iap20Pack.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Iap20Pack.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Iap20Pack.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    public override fun clone(): Any {
        return super.clone()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
        val pack1 = this.pack1
        if (pack1 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pack1.writeToParcel(parcel, flags)
        }
        val pack2 = this.pack2
        if (pack2 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pack2.writeToParcel(parcel, flags)
        }
        val pack3 = this.pack3
        if (pack3 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pack3.writeToParcel(parcel, flags)
        }
        val selectedPack = this.selectedPack
        if (selectedPack == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selectedPack)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR becomes the static field that Android looks up by class name
     * when IapConfig's readParcelable rebuilds a page of this type.
     */
    companion object CREATOR : Parcelable.Creator<Iap20Page> {
        override fun createFromParcel(parcel: Parcel): Iap20Page {
            return Iap20Page(parcel)
        }

        override fun newArray(size: Int): Array<Iap20Page?> {
            return arrayOfNulls(size)
        }
    }
}
