/*
 * Wraps an identify reply: Moshi reads the JSON "data" object into plantData and keeps meta
 * alongside it.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.response

import androidx.annotation.Keep

import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant

import com.squareup.moshi.Json

@Keep
data class IdentifyResponse(
    @Json(name = "data")
    val plantData: Plant,
    val meta: MetaInfo
)
