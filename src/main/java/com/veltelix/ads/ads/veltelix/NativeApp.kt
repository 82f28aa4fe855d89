/*
 * Holds one app listing (title, icons, description, rating, size, package name) that Gson fills
 * from the JSON keys in the SerializedName annotations. As a Parcelable it can travel between
 * Android components, written by writeToParcel and rebuilt through CREATOR.
 */
package com.veltelix.ads.ads.veltelix

import a9.NativeAppCreator

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import xg.SerializedName

@Keep
data class NativeApp(
    @SerializedName("title") val title: String,
    @SerializedName("icon_url") val iconUrl: String,
    @SerializedName("description") val description: String,
    @SerializedName("rate") val rate: Float,
    @SerializedName("size") val size: String,
    @SerializedName("cover_url") val coverUrl: String,
    @SerializedName("package_name") val packageName: String,
) : Parcelable {

    /**
     * Returns 0 because the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes all seven fields in declaration order, rate as a float and the rest as strings.
     * Whatever reads the parcel must use the same order, or every later field shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(iconUrl)
        dest.writeString(description)
        dest.writeFloat(rate)
        dest.writeString(size)
        dest.writeString(coverUrl)
        dest.writeString(packageName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NativeApp> = NativeAppCreator(0)
    }
}
