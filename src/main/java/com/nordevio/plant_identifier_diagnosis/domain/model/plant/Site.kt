/*
 * Holds a site's optional id, timestamp, name and plant count, and writes them to a Parcel, either
 * on its own or nested inside a Plant's parcel. The Long and Int fields each get a 0/1 presence
 * flag before their value. CREATOR reads the values in the same order: id, timestamp, siteName,
 * then plantCount.
 */
package com.nordevio.plant_identifier_diagnosis.domain.model.plant

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable


@Keep
class Site(
    var id: String? = null,
    var addedTimestamp: Long? = null,
    var siteName: String? = null,
    var plantCount: Int? = null
) : Parcelable, Cloneable, Serializable {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        if (addedTimestamp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(addedTimestamp!!)
        }
        parcel.writeString(siteName)
        if (plantCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(plantCount!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Site> {
            // Consumes exactly what writeToParcel wrote and leaves the parcel positioned after the
            // site's data. For example, a null plantCount consumes one int, while a plantCount of
            // 7 consumes two.
            override fun createFromParcel(parcel: Parcel) = Site(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int): Array<Site?> = arrayOfNulls(size)
        }
    }
}
