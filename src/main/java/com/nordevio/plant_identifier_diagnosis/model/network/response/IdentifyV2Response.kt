package com.nordevio.plant_identifier_diagnosis.model.network.response

import androidx.annotation.Keep

import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant

import im.o_2

/**
 * plantListData is non-null, unlike PlantSearchResponse.plantList, but it may still be empty.
 */
@Keep
data class IdentifyV2Response(
    @o_2(name = "data")
    val plantListData: List<Plant>,
    val meta: MetaInfo
)
