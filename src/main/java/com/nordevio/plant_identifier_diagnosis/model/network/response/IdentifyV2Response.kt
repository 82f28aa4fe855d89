/*
 * Wraps an identify reply whose JSON "data" is a list of plants, read into plantListData alongside
 * meta.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.response

import androidx.annotation.Keep

import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant

import com.squareup.moshi.Json

@Keep
data class IdentifyV2Response(
    @Json(name = "data")
    val plantListData: List<Plant>,
    val meta: MetaInfo
)
