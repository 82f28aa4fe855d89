/*
 * Wraps a plant search reply: the JSON "data" array fills plantList, which may be null, plus meta.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.response

import androidx.annotation.Keep

import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch

import com.squareup.moshi.Json

@Keep
data class PlantSearchResponse(
    @Json(name = "data")
    val plantList: List<PlantForSearch>?,
    val meta: MetaInfo
)
