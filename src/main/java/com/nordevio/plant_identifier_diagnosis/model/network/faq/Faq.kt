/*
 * Holds one FAQ entry (id, question, answer, tags and an optional default image) decoded from
 * network JSON by either Moshi or kotlinx.serialization.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.faq

import androidx.annotation.Keep
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantImage
import com.squareup.moshi.Json
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class; both annotation pairs map the
 * default_image key to defaultImage.
 */
@Keep
@Serializable
data class Faq(
    val id: Int,
    val question: String,
    val answer: String,
    val tags: List<String>,
    @Json(name = "default_image") @SerialName("default_image") val defaultImage: PlantImage?
)
