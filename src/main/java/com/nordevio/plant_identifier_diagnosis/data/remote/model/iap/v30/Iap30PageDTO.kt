/*
 * Holds one page's title, product id, label, texts and two numbers as Gson reads them from remote
 * JSON. Each property is bound to a snake_case key by @SerializedName. Every property starts null,
 * so a key missing from the JSON stays null.
 */
package com.nordevio.plant_identifier_diagnosis.data.remote.model.iap.v30

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class Iap30PageDTO {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("product_id")
    var productId: String? = null

    @Expose
    @SerializedName("label")
    var label: String? = null

    @Expose
    @SerializedName("divisor")
    var divisor: Double? = null

    @Expose
    @SerializedName("sale_off")
    var saleOff: Double? = null

    @Expose
    @SerializedName("des_1")
    var des1: String? = null

    @Expose
    @SerializedName("des_2")
    var des2: String? = null

    @Expose
    @SerializedName("des_3")
    var des3: String? = null

    @Expose
    @SerializedName("extra_text")
    var extraText: String? = null

    @Expose
    @SerializedName("cta_text")
    var ctaText: String? = null
}
