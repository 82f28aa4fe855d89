/*
 * Represents a saved plant with an optional id, name, timestamp, image path, originalPlant string
 * and Site, plus a dataPlant field that is not parcelled. writeToParcel writes the strings
 * directly and guards the timestamp and the site with 0/1 flags. It writes the site's fields into
 * the same stream through Site.writeToParcel. CREATOR mirrors that order and calls Site.CREATOR to
 * read the nested site from the same parcel.
 */
package com.nordevio.plant_identifier_diagnosis.domain.model.plant

import android.icu.text.DateFormat
import android.icu.text.SimpleDateFormat
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant

import java.io.Serializable
import java.util.Date
import java.util.Locale


@Keep
class Plant(
    var id: String? = null,
    var plantName: String? = null,
    var addedTimestamp: Long? = null,
    var localImagePath: String? = null,
    var originalPlant: String? = null,
    var site: Site? = null
) : Parcelable, Cloneable, Serializable {

    /**
     * writeToParcel never writes this field, so a Plant rebuilt by CREATOR always has dataPlant
     * null.
     */
    var dataPlant: MyPlant? = null

    /**
     * Formats addedTimestamp, which Date treats as epoch milliseconds, as day/month/year in the
     * default locale; for example, 0 gives 01/01/1970 in a UTC time zone. Returns an empty string
     * when no timestamp is set.
     */
    val dateFormatted: String
        get() {
            if (addedTimestamp == null) return ""
            val format: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            return format.format(Date(addedTimestamp!!))
        }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(plantName)
        if (addedTimestamp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(addedTimestamp!!)
        }
        parcel.writeString(localImagePath)
        parcel.writeString(originalPlant)
        if (site == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            site!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Plant> {
            override fun createFromParcel(parcel: Parcel) = Plant(
                parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else Site.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<Plant?> = arrayOfNulls(size)
        }
    }
}
