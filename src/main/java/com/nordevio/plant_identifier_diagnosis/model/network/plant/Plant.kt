/*
 * Network model for one identification result that nests details and images in their own types,
 * with Moshi mapping the snake_case JSON keys.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.plant

import androidx.annotation.Keep
import com.squareup.moshi.Json
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Plant(
    val id: Int?,
    @Json(name = "is_plant")
    val isPlant: Boolean?,
    @Json(name = "scientific_name")
    val scientificName: String?,
    @Json(name = "common_names")
    val commonNames: List<String?>?,
    val probability: Double?,
    val details: PlantDetail?,
    @Json(name = "main_image")
    val mainImage: PlantImage?,
    @Json(name = "similar_images")
    val similarImages: List<PlantImage>?
)
