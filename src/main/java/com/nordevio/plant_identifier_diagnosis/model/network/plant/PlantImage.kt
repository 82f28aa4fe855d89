/*
 * Holds one plant image with full and small URLs, a citation and a license, each nullable so
 * missing keys decode to null.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.plant

import androidx.annotation.Keep
import com.squareup.moshi.Json
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PlantImage(
    val url: String?,
    @Json(name = "url_small")
    val urlSmall: String?,
    val citation: String?,
    val license: License?
)
