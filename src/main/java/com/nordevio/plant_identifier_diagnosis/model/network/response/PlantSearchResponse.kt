package com.nordevio.plant_identifier_diagnosis.model.network.response

import androidx.annotation.Keep

import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch

import im.o_2

/**
 * plantList is nullable, so callers must null-check it before iterating search results.
 */
@Keep
data class PlantSearchResponse(
    @o_2(name = "data")
    val plantList: List<PlantForSearch>?,
    val meta: MetaInfo
)
