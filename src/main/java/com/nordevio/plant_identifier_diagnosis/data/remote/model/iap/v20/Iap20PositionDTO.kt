/*
 * Pairs a list of position strings with the Iap20PageDTO read from the data key. Both fields stay
 * null when their keys are missing.
 */
package com.nordevio.plant_identifier_diagnosis.data.remote.model.iap.v20

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class Iap20PositionDTO {
    @SerializedName("positions")
    @Expose
    var positions: List<String>? = null

    @SerializedName("data")
    @Expose
    var data: Iap20PageDTO? = null
}
