/*
 * A Gson model of one pack. It holds display strings (label, title, des_1, three des_2 parts for
 * top, center and bottom, extra text and CTA text), a product id string, and two Double fields,
 * sale_off and divisor. Every field is nullable and stays null when its key is missing. With
 * @Expose on each field, every field is still read when Gson is set to skip fields that lack
 * @Expose.
 */
package com.nordevio.plant_identifier_diagnosis.data.remote.model.iap.v20

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class Iap20PackDTO {
    @SerializedName("label")
    @Expose
    var label: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("des_1")
    @Expose
    var des1: String? = null

    @SerializedName("des_2_top")
    @Expose
    var des2Top: String? = null

    @SerializedName("des_2_center")
    @Expose
    var des2Center: String? = null

    @SerializedName("des_2_bottom")
    @Expose
    var des2Bottom: String? = null

    @SerializedName("sale_off")
    @Expose
    var saleOff: Double? = null

    @SerializedName("divisor")
    @Expose
    var divisor: Double? = null

    @SerializedName("extra_text")
    @Expose
    var extraText: String? = null

    @SerializedName("product_id")
    @Expose
    var productId: String? = null

    @SerializedName("cta_text")
    @Expose
    var ctaText: String? = null
}
