/*
 * Groups a plant's growth and care details decoded from network JSON, nesting sunlight, watering,
 * pruning, tolerance and humidity objects alongside soil, propagation and attraction lists. Every
 * field is nullable, so callers must handle each value being absent.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.plant

import androidx.annotation.Keep
import com.squareup.moshi.Json
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case JSON keys map to camelCase properties through paired Moshi Json and kotlinx
 * SerialName annotations, so both parsers read the same payload.
 */
@Keep
@Serializable
data class GrowthCultivation(
    val seeds: Int?,
    val soil: List<String>?,
    val cycle: String?,
    val sunlight: Sunlight?,
    val watering: Watering?,
    val pruning: Pruning?,
    val tolerant: Tolerance?,
    val humidity: Humidity?,
    @Json(name = "growth_rate") @SerialName("growth_rate") val growthRate: String?,
    val maintenance: String?,
    @Json(name = "care_level") @SerialName("care_level") val careLevel: String?,
    val attracts: List<String>?,
    val propagation: List<String>?,
    @Json(name = "is_pest_susceptible") @SerialName("is_pest_susceptible") val isPestSusceptible: Boolean?,
    @Json(name = "is_tropical") @SerialName("is_tropical") val isTropical: Boolean?,
    @Json(name = "is_indoor") @SerialName("is_indoor") val isIndoor: Boolean?
)
