/*
 * Pairs a list of position strings with one Iap30PageDTO parsed from the nested "data" object.
 * Either key may be absent and left null.
 */
package com.nordevio.plant_identifier_diagnosis.data.remote.model.iap.v30

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class Iap30PositionDTO {
    @Expose
    @SerializedName("positions")
    var positions: List<String>? = null

    @Expose
    @SerializedName("data")
    var data: Iap30PageDTO? = null
}
