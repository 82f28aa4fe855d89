package com.nordevio.plant_identifier_diagnosis.domain.model.faq

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A FAQ as the detail and tag screens show it; passed between them as a navigation argument.
 * detailImageUrl is null when the FAQ has no picture.
 */
@Keep
data class Faq(
    val question: String,
    val answer: String,
    val tags: List<String>,
    val detailImageUrl: String?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(question)
        parcel.writeString(answer)
        parcel.writeStringList(tags)
        parcel.writeString(detailImageUrl)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Faq> {
            override fun createFromParcel(parcel: Parcel) = Faq(
                parcel.readString()!!, parcel.readString()!!, parcel.createStringArrayList()!!, parcel.readString()
            )

            override fun newArray(size: Int): Array<Faq?> = arrayOfNulls(size)
        }
    }
}
