/*
 * A Gson model holding a variant string and two lists, read from the ui_2_0 and ui_3_0 keys.
 */
package com.nordevio.plant_identifier_diagnosis.data.remote.model.iap

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.nordevio.plant_identifier_diagnosis.data.remote.model.iap.v20.Iap20PositionDTO
import com.nordevio.plant_identifier_diagnosis.data.remote.model.iap.v30.Iap30PositionDTO

@Keep
class IapConfigDTO {

    @SerializedName("variant")
    @Expose
    var variant: String? = null

    /**
     * Holds Iap20PositionDTO entries, while ui30 holds Iap30PositionDTO entries. Either field
     * stays null when its key is missing from the JSON.
     */
    @SerializedName("ui_2_0")
    @Expose
    var ui20: List<Iap20PositionDTO>? = null

    @SerializedName("ui_3_0")
    @Expose
    var ui30: List<Iap30PositionDTO>? = null
}
