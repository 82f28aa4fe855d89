/*
 * Holds the texts, product id and two optional numbers for one in-app purchase page, and carries
 * them across a Parcel. writeToParcel writes six strings, then divisor, two more strings, then
 * saleOff. Each Double is preceded by an int flag that is 0 for null and 1 for present. CREATOR
 * reads the fields back in exactly that order to rebuild the object.
 */
package com.nordevio.plant_identifier_diagnosis.domain.model.iap.v30

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.nordevio.plant_identifier_diagnosis.domain.model.iap.IapPage


@Keep
class Iap30Page(
    var title: String? = null,
    var label: String? = null,
    var productId: String? = null,
    var des1: String? = null,
    var des2: String? = null,
    var des3: String? = null,
    var divisor: Double? = null,
    var ctaText: String? = null,
    var extraText: String? = null,
    var saleOff: Double? = null
) : IapPage(), Parcelable {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(label)
        parcel.writeString(productId)
        parcel.writeString(des1)
        parcel.writeString(des2)
        parcel.writeString(des3)
        // The presence flag is needed because writeDouble cannot express null: divisor = 2.5
        // writes 1 and then 2.5, while divisor = null writes only 0 and no double.
        if (divisor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(divisor!!)
        }
        parcel.writeString(ctaText)
        parcel.writeString(extraText)
        if (saleOff == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(saleOff!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Iap30Page> {
            // Arguments are read by position, so any field added to or reordered in writeToParcel
            // must be mirrored here, or every later value is misread.
            override fun createFromParcel(parcel: Parcel) = Iap30Page(
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )

            override fun newArray(size: Int): Array<Iap30Page?> = arrayOfNulls(size)
        }


    }
}
