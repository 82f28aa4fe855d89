/*
 * Holds one plant entry in a search result list: its id, names, main image and cultivation data.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.plant

import androidx.annotation.Keep
import com.squareup.moshi.Json
import kotlinx.serialization.Serializable

/**
 * Only id is non-nullable, so a result without it cannot decode.
 */
@Keep
@Serializable
data class PlantForSearch(
    val id: Int,
    @Json(name = "scientific_name")
    val scientificName: String?,
    @Json(name = "common_names")
    val commonNames: List<String>?,
    @Json(name = "main_image")
    val mainImage: PlantImage?,
    @Json(name = "growth_cultivation")
    val growthCultivation: GrowthCultivation?,
)
