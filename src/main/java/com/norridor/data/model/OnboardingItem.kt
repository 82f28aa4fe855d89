package com.norridor.data.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * One page of the onboarding module: type "advertisement" is a full-screen native ad page, any other
 * type an image page with a title. nativeAdsLayoutRes is the template of the page's native ad.
 */
data class OnboardingItem(
    val type: String,
    val title: Int? = null,
    val imageRes: Int? = null,
    val nativeAdsLayoutRes: Int = 0,
    val style: Int = 0,
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeValue(title)
        dest.writeValue(imageRes)
        dest.writeInt(nativeAdsLayoutRes)
        dest.writeInt(style)
    }

    companion object CREATOR : Parcelable.Creator<OnboardingItem> {
        override fun createFromParcel(source: Parcel): OnboardingItem = OnboardingItem(
            source.readString()!!,
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readInt(),
            source.readInt(),
        )

        override fun newArray(size: Int): Array<OnboardingItem?> = arrayOfNulls(size)
    }
}
