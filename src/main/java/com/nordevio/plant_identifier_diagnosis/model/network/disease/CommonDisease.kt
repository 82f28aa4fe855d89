/*
 * Holds one disease entry decoded by kotlinx.serialization or Moshi: its name, similar images
 * under the similar_images key, and TelteTo details, each possibly null.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.disease

import androidx.annotation.Keep
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantImage
import com.squareup.moshi.Json
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class CommonDisease(
    val name: String?,

    @SerialName("similar_images")
    @Json(name = "similar_images")
    val similarImages: List<PlantImage>?,

    val details: TelteTo?,
)
