/*
 * Describes one selectable language by its English and native names, an optional tag and icon, and
 * a selection flag, and moves it through a Parcel. writeToParcel writes the three strings, then
 * the icon behind a 0/1 presence flag, then isSelected as 1 or 0. CREATOR reads the values back in
 * the same order.
 */
package com.nordevio.plant_identifier_diagnosis.domain.model.language

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable


@Keep
class Language(
    val englishName: String,
    val nativeName: String,
    val tag: String?,
    val icon: Int?,
    var isSelected: Boolean = false
) : Parcelable, Cloneable, Serializable {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(englishName)
        parcel.writeString(nativeName)
        parcel.writeString(tag)
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(icon)
        }
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Language> {
            // Both names are asserted non-null, so a parcel whose first two strings are null
            // throws here. isSelected becomes true only when the stored value is exactly 1.
            override fun createFromParcel(parcel: Parcel) = Language(
                parcel.readString()!!, parcel.readString()!!, parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() == 1
            )

            override fun newArray(size: Int): Array<Language?> = arrayOfNulls(size)
        }

    }
}
