/*
 * Network model pairing a min–max hardiness range with a location link; each field may be null.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.plant

import androidx.annotation.Keep
import com.squareup.moshi.Json
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Hardiness(
    val min: Int?,
    val max: Int?,
    @Json(name = "full_location_url")
    val fullLocationUrl: String?
)
