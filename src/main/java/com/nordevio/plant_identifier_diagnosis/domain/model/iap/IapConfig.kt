/*
 * Wraps a map from IAP_POSITION to IapPage and makes it Parcelable through two private Parcel
 * extensions that must keep one layout. writeConfigs stores each key by its enum name and each
 * page with writeParcelable, and readConfigs rebuilds the map from that. A null map round-trips as
 * null, and an empty map as an empty map.
 */
package com.nordevio.plant_identifier_diagnosis.domain.model.iap

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class IapConfig(
    var configs: Map<IAP_POSITION, IapPage>? = null
) : Parcelable, Cloneable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readConfigs()
    ) {
    }

    public override fun clone(): Any {
        return super.clone()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeConfigs(configs, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IapConfig> {
        override fun createFromParcel(parcel: Parcel): IapConfig {
            return IapConfig(parcel)
        }

        override fun newArray(size: Int): Array<IapConfig?> {
            return arrayOfNulls(size)
        }
    }
}

// Layout: presence flag, entry count, then each key's enum name followed by its page
private fun Parcel.readConfigs(): Map<IAP_POSITION, IapPage>? {
    if (readInt() == 0) return null
    val size = readInt()
    val map = mutableMapOf<IAP_POSITION, IapPage>()
    repeat(size) {
        // readParcelable uses the class name that writeParcelable stored to pick the matching
        // IapPage subclass CREATOR. A name not in IAP_POSITION makes valueOf throw, and a null
        // string or page fails the !! checks.
        map[IAP_POSITION.valueOf(readString()!!)] = readParcelable<IapPage>(IapPage::class.java.classLoader)!!
    }
    return map
}

private fun Parcel.writeConfigs(
    configs: Map<IAP_POSITION, IapPage>?,
    flags: Int,
) {
    if (configs == null) {
        writeInt(0)
        return
    }
    writeInt(1)
    writeInt(configs.size)
    // mutableMapOf keeps insertion order, so the rebuilt map lists entries in the order written
    // here. For example, one entry is written as 1, 1, its name, then the page.
    configs.forEach {
        writeString(it.key.name)
        writeParcelable(it.value, flags)
    }
}
