/*
 * A Gson model of one page, with a title, a subtitle, three pack slots read from pack_1 to pack_3,
 * and a selected_pack number.
 */
package com.nordevio.plant_identifier_diagnosis.data.remote.model.iap.v20

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class Iap20PageDTO {
    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("sub_title")
    @Expose
    var subTitle: String? = null

    @SerializedName("pack_1")
    @Expose
    var pack1: Iap20PackDTO? = null

    @SerializedName("pack_2")
    @Expose
    var pack2: Iap20PackDTO? = null

    @SerializedName("pack_3")
    @Expose
    var pack3: Iap20PackDTO? = null

    /**
     * Parsed as a nullable Int with no range check, so a value outside 1 to 3 is kept as it is.
     */
    @SerializedName("selected_pack")
    @Expose
    var selectedPack: Int? = null
}
